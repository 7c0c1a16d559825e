// Stands in for support-dynamic-animation (not served here): a spring's stiffness, damping and rest position.
package android.support.animation;

public class SpringForce {
    public static final float STIFFNESS_MEDIUM = 1500f;
    public static final float DAMPING_RATIO_MEDIUM_BOUNCY = 0.5f;
    public static final float DAMPING_RATIO_NO_BOUNCY = 1f;

    private float finalPosition;
    private float stiffness = STIFFNESS_MEDIUM;
    private float dampingRatio = DAMPING_RATIO_MEDIUM_BOUNCY;

    public SpringForce(float finalPosition) {
        this.finalPosition = finalPosition;
    }

    public float getFinalPosition() {
        return finalPosition;
    }

    public float getStiffness() {
        return stiffness;
    }

    /**
     * Keeps any value, unlike the support library's setter, which throws for stiffness of zero or
     * less.
     */
    public void setStiffness(float stiffness) {
        this.stiffness = stiffness;
    }

    public float getDampingRatio() {
        return dampingRatio;
    }

    public void setDampingRatio(float dampingRatio) {
        this.dampingRatio = dampingRatio;
    }
}
