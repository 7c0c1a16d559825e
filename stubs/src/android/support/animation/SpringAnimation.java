// Stands in for support-dynamic-animation (not served here): a spring that moves a view property to
// its final position frame by frame, as a damped harmonic oscillator.
package android.support.animation;

import android.util.Property;
import android.view.Choreographer;
import android.view.View;

public class SpringAnimation extends DynamicAnimation implements Choreographer.FrameCallback {
    private final View view;
    private final Property<View, Float> property;
    /** Read on every frame, so changes made after start() take effect. */
    private final SpringForce spring;
    private float velocity;
    private long lastFrameNanos;
    private boolean running;

    public SpringAnimation(View view, Property<View, Float> property, float finalPosition) {
        this.view = view;
        this.property = property;
        this.spring = new SpringForce(finalPosition);
    }

    public SpringForce getSpring() {
        return spring;
    }

    public boolean isRunning() {
        return running;
    }

    public void start() {
        if (running) return;
        running = true;
        lastFrameNanos = 0L;
        Choreographer.getInstance().postFrameCallback(this);
    }

    public void cancel() {
        running = false;
        Choreographer.getInstance().removeFrameCallback(this);
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        if (!running) return;
        float seconds = lastFrameNanos == 0L ? 0.016f : Math.min((frameTimeNanos - lastFrameNanos) / 1e9f, 0.064f);
        lastFrameNanos = frameTimeNanos;
        float value = property.get(view);
        // Small substeps keep the semi-implicit Euler integration stable for stiff springs.
        int steps = Math.max(1, (int) (seconds / 0.002f));
        float dt = seconds / steps;
        float omega = (float) Math.sqrt(spring.getStiffness());
        for (int i = 0; i < steps; i++) {
            velocity += (-spring.getStiffness() * (value - spring.getFinalPosition()) - 2 * spring.getDampingRatio() * omega * velocity) * dt;
            value += velocity * dt;
        }
        if (Math.abs(value - spring.getFinalPosition()) < 0.001f && Math.abs(velocity) < 0.01f) {
            property.set(view, spring.getFinalPosition());
            velocity = 0f;
            running = false;
        } else {
            property.set(view, value);
            Choreographer.getInstance().postFrameCallback(this);
        }
    }
}
