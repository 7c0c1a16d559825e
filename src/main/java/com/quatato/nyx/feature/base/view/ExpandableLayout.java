package com.quatato.nyx.feature.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

import com.quatato.nyx.feature.base.BaseResources;

/**
 * LinearLayout with two views - header and expandable content.
 *
 * Styled attributes: headerId and contentId (both required), duration and opened.
 * Clicking the header toggles the content.
 */
public class ExpandableLayout extends LinearLayout {
  /**
   * Target height in pixels for the content. 0 means not measured yet, and expand() then measures
   * the content before animating.
   */
  private int contentHeight;

  private int headerId;
  private int contentId;
  private int duration;

  private View header;
  private View content;

  private boolean opened;
  private boolean animating;

  private ExpandAnimation expandAnimation;
  private CollapseAnimation collapseAnimation;
  private ProgressListener progressListener;
  private StateListener stateListener;

  /**
   * Constructor with context.
   * @see View#View(Context)
   */
  public ExpandableLayout(Context context) {
    this(context, null);
  }

  /**
   * Constructor with context and attrs.
   * @see View#View(Context, AttributeSet)
   */
  public ExpandableLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * Constructor with context, attrs and defStyleAttr.
   * @see View#View(Context, AttributeSet, int)
   */
  public ExpandableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context, attrs, defStyleAttr);
  }

  /**
   * Throws IllegalArgumentException unless both headerId and contentId are set. -1 marks an
   * attribute that is absent.
   */
  protected void init(Context context, AttributeSet attrs, int defStyleAttr) {
    setOrientation(LinearLayout.VERTICAL);

    final TypedArray array = context.obtainStyledAttributes(attrs, BaseResources.Styleables.ExpandableLayout, defStyleAttr, 0);

    headerId = array.getResourceId(BaseResources.Styleables.ExpandableLayout_headerId, -1);
    contentId = array.getResourceId(BaseResources.Styleables.ExpandableLayout_contentId, -1);
    // Without a duration attribute, the platform's short animation time is used.
    int defaultAnimationDuration = getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);
    duration = array.getInt(BaseResources.Styleables.ExpandableLayout_duration, defaultAnimationDuration);
    opened = array.getBoolean(BaseResources.Styleables.ExpandableLayout_opened, false);

    array.recycle();

    if (headerId == -1 || contentId == -1) {
      throw new IllegalArgumentException("HeaderLayout or ContentLayout cannot be null!");
    }

    // Both animations are built once here, so each keeps the duration read above.
    expandAnimation = new ExpandAnimation();
    collapseAnimation = new CollapseAnimation();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // Runs after super.onMeasure so the content already has a measured height. Later passes find
    // the views cached and change nothing.
    ensureViews();
  }


  /**
   * Looks up the header and content views once and wires the header click to toggle the content.
   */
  private void ensureViews() {
    if (content == null) {
      content = findViewById(contentId);

      if (content == null) {
        throw new IllegalArgumentException("Content view isn't set");
      }

      // This is captured on the first measure only. If it is 0, expand() measures again.
      contentHeight = content.getMeasuredHeight();

      //set initial visibility
      content.setVisibility(isOpened() ? View.VISIBLE : View.GONE);
    }

    if (header == null) {
      header = findViewById(headerId);

      if (header == null) {
        throw new IllegalArgumentException("Header view isn't set");
      }

      // Until the first measure the header has no listener, and expand/collapse do nothing while
      // content is still null.
      header.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          toggle();
        }
      });
    }
  }

  /**
   * Force remeasures content and shows it without animation.
   */
  public void remeasureAndShowContent() {
    if (content != null) {
      content.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
          MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
      // Stores the new height as both the layout height and contentHeight, so a later collapse
      // animates from it.
      content.getLayoutParams().height = contentHeight = content.getMeasuredHeight();
      content.requestLayout();

      content.setVisibility(View.VISIBLE);
      opened = true;

      // An instant expand reports full progress first, then the state change.
      if (progressListener != null) {
        progressListener.onExpandProgress(ProgressListener.TYPE_EXPANDING, 1f);
      }

      if (stateListener != null) {
        stateListener.onStateChanged(isOpened());
      }
    }
  }

  /**
   * Forces remeasures content after width has been changed
   */
  public void remeasureContent(){
    if (content != null) {
      int widthSpecs = MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY);
      // A large bound within the MeasureSpec size field. With UNSPECIFIED the content takes
      // whatever height it needs at the current width.
      int heightSpecs = MeasureSpec.makeMeasureSpec((1<<29)-1, MeasureSpec.UNSPECIFIED);
      content.measure(widthSpecs, heightSpecs) ;
      content.requestLayout();
      contentHeight = content.getMeasuredHeight();
    }
  }

  /**
   * Expands content area from 0 to dynamic height (WRAP_CONTENT) with animation.
   */
  public void expand() {
    expand(true);
  }

  /**
   * Expands content area with animation or without it (when animated - false).
   * @param animated if true then animate opening
   */
  public void expand(boolean animated) {
    // Calls made during a running animation are dropped, not queued.
    if (!isOpened() && !animating && content != null) {
      if (animated) {
        if (contentHeight == 0) {
          int heightMeasureSpec = MeasureSpec.makeMeasureSpec((1<<29)-1, MeasureSpec.AT_MOST);
          content.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY), heightMeasureSpec);
          contentHeight = content.getMeasuredHeight();
        }
        // Starting at height 0 while visible keeps the first frame from showing the content at
        // full height.
        content.getLayoutParams().height = 0;
        content.requestLayout();

        content.setVisibility(View.VISIBLE);
        content.startAnimation(expandAnimation);
      } else {
        remeasureAndShowContent();
      }
    }
  }

  /**
   * Collapses content area to zero height with animation.
   */
  public void collapse() {
    collapse(true);
  }

  /**
   * Collapses content area to zero height with animation or without it (when animated - false).
   * @param animated if true then animate closing
   */
  public void collapse(boolean animated) {
    // Only an opened, idle layout collapses.
    if (isOpened() && !animating && content != null) {

      if (animated) {
        content.startAnimation(collapseAnimation);
      } else {
        content.getLayoutParams().height = 0;
        content.requestLayout();
        // An instant collapse ends GONE, while the animated one ends INVISIBLE at height 0.
        content.setVisibility(View.GONE);
        opened = false;

        if (progressListener != null) {
          progressListener.onExpandProgress(ProgressListener.TYPE_COLLAPSING, 1f);
        }

        if (stateListener != null) {
          stateListener.onStateChanged(isOpened());
        }
      }
    }
  }

  /**
   * Returns <code>true</code> if content is opened.
   * @return <code>true</code> if content is opened.
   */
  public boolean isOpened() {
    return opened;
  }

  /**
   * Always animates.
   */
  public void toggle(){
    if (isOpened()) {
      collapse();
    } else {
      expand();
    }
  }

  @Override
  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    // Before the first measure the child views are unknown, so only this layout changes.
    if (content != null) {
      content.setEnabled(enabled);
    }
    if (header != null) {
      header.setEnabled(enabled);
    }
  }

  /**
   * Custom animation implementation for expanding process.
   */
  private class ExpandAnimation extends Animation implements Animation.AnimationListener {

    private float previousTime;

    ExpandAnimation() {
      initAnimation();
    }

    private void initAnimation() {
      setDuration(duration);
      setAnimationListener(this);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
      // At exactly 1.0 the full height is used so truncation can't leave it short. For example,
      // 300 * 0.999 gives 299.
      content.getLayoutParams().height = Float.compare(interpolatedTime, 1.0f) == 0 ? contentHeight
          : (int) (contentHeight * interpolatedTime);

      // If the height is still unknown, the content is measured on this frame so the next frame
      // has a real target.
      if (contentHeight == 0) {
        int heightMeasureSpec = MeasureSpec.makeMeasureSpec((1<<29)-1, MeasureSpec.AT_MOST);
        content.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY), heightMeasureSpec);
        contentHeight = content.getMeasuredHeight();
      }

      content.requestLayout();

      // Progress is reported only when the time has moved, so repeated frames at the same time are
      // not sent twice.
      if (progressListener != null && Float.compare(previousTime, interpolatedTime) != 0) {
        progressListener.onExpandProgress(ProgressListener.TYPE_EXPANDING, interpolatedTime);
      }
      previousTime = interpolatedTime;
    }

    @Override
    public void onAnimationStart(Animation animation) {
      // animating blocks expand/collapse until the end callback. opened keeps its old value for
      // the whole run.
      animating = true;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
      animating = false;
      opened = true;
      if (stateListener != null) {
        stateListener.onStateChanged(isOpened());
      }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
  }

  /**
   * Custom animation implementation for collapsing process.
   */
  private class CollapseAnimation extends Animation implements Animation.AnimationListener {
    private float previousTime;

    CollapseAnimation() {
      initAnimation();
    }

    private void initAnimation() {
      setDuration(duration);
      setAnimationListener(this);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
      // For example, with contentHeight 200 at time 0.25 the height is 200 - 50 = 150.
      content.getLayoutParams().height = contentHeight - (int) (contentHeight * interpolatedTime);
      content.requestLayout();

      if (progressListener != null && Float.compare(previousTime, interpolatedTime) != 0) {
        progressListener.onExpandProgress(ProgressListener.TYPE_COLLAPSING, interpolatedTime);
      }
      previousTime = interpolatedTime;
    }

    @Override
    public void onAnimationStart(Animation animation) {
      animating = true;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
      // The last frame left the height at 0, so the hidden content takes no space.
      content.setVisibility(View.INVISIBLE);
      animating = false;
      opened = false;
      if (stateListener != null) {
        stateListener.onStateChanged(isOpened());
      }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
  }

  /**
   * Set progress listener
   */
  public void setProgressListener(ProgressListener progressListener) {
    this.progressListener = progressListener;
  }

  /**
   * Set state listener
   */
  public void setStateListener(StateListener stateListener) {
    this.stateListener = stateListener;
  }

  /**
   * Listener for content expand/collapse progress
   */
  public interface ProgressListener {
    int TYPE_EXPANDING = 0;
    int TYPE_COLLAPSING = 1;

    /**
     * Called when expanding/collapsing
     *  @param type TYPE_EXPANDING or TYPE_COLLAPSING
     *  @param progress between 0f and 1f
     */
    void onExpandProgress(int type, float progress);
  }

  /**
   * Listener for content open/close state
   */
  public interface StateListener {
    /**
     * Called when state is changed from collapsed to expanded and vice versa.
     */
    void onStateChanged(boolean expanded);
  }

  /**
   * @return <code>View</code> with expanded content
   */
  public View getContentView() {
    // null until the first measure.
    return content;
  }
}
