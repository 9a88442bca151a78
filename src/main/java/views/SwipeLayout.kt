/*
 * Tracks one horizontal drag per touch sequence. The touch-down position and the front's offset at
 * that moment are recorded, then each move sets the front's translation relative to them. The
 * layout needs at least one child: the first child's width sets how far the front may slide, and
 * the last child is the front.
 */
package views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.abs

/**
 * A list row whose front (its last child) slides left under a horizontal drag and uncovers the
 * actions behind it (its first child). Let go past half of the actions' width it stays open,
 * otherwise it slides back.
 */
class SwipeLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    /**
     * A move must exceed this distance before it counts as a drag.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var startX = 0f
    private var dragging = false

    private val front: View
        get() = getChildAt(childCount - 1)

    private val revealWidth: Float
        get() = getChildAt(0).width.toFloat()

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> startDrag(ev)
            // Only horizontal travel past the slop starts a drag. From then on, the parent may not
            // intercept the gesture, so a scrolling list cannot take it over.
            MotionEvent.ACTION_MOVE -> if (abs(ev.x - downX) > touchSlop) {
                dragging = true
                parent.requestDisallowInterceptTouchEvent(true)
            }
        }
        // Returns true only once dragging, so taps still reach the children.
        return dragging
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> startDrag(ev)
            // The offset is clamped between minus the actions' width and zero. For example, with
            // width 200 and startX -50, a move of -300 gives -350, which is held at -200.
            MotionEvent.ACTION_MOVE -> front.translationX = (startX + ev.x - downX).coerceIn(-revealWidth, 0f)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                dragging = false
                // With width 200, a release at -120 passes -100 and the front animates open, while
                // a release at -80 slides it back.
                if (front.translationX < -revealWidth / 2) front.animate().translationX(-revealWidth) else close(true)
            }
        }
        // Consumes every event once this view handles touches, so the release is always seen.
        return true
    }

    private fun startDrag(ev: MotionEvent) {
        downX = ev.x
        // Starting from the current offset lets a drag on an already open row continue from where
        // it is.
        startX = front.translationX
        dragging = false
    }

    /** Slides the front back over the actions. */
    fun close(animated: Boolean) {
        // Any running slide is cancelled first, so it cannot override the new position.
        front.animate().cancel()
        if (animated) front.animate().translationX(0f) else front.translationX = 0f
    }
}
