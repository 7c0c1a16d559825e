// Stands in for Anko (anko-commons, anko-sdk21), which no registry serves here: the helpers the app
// calls, each doing its real work.
package org.jetbrains.anko

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.support.v4.content.ContextCompat
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import java.lang.ref.WeakReference
import java.util.concurrent.Executors
import java.util.concurrent.Future

private val backgroundExecutor = Executors.newScheduledThreadPool(2 * Runtime.getRuntime().availableProcessors())
private val mainHandler = Handler(Looper.getMainLooper())

class AnkoAsyncContext<T>(val weakRef: WeakReference<T>)

/** Runs [task] on a background thread; an exception goes to [exceptionHandler]. */
fun <T> T.doAsync(exceptionHandler: ((Throwable) -> Unit)? = { it.printStackTrace() },
                  task: AnkoAsyncContext<T>.() -> Unit): Future<Unit> {
    val context = AnkoAsyncContext(WeakReference(this))
    return backgroundExecutor.submit<Unit> {
        try {
            context.task()
        } catch (t: Throwable) {
            exceptionHandler?.invoke(t)
        }
    }
}

/** Runs [f] on the main thread with the receiver of doAsync, unless it is gone or a finishing activity. */
fun <T> AnkoAsyncContext<T>.uiThread(f: (T) -> Unit): Boolean {
    val ref = weakRef.get() ?: return false
    // A finishing activity makes this stub's uiThread return false without running f. Anko's
    // uiThread checks only that the reference is still alive, and leaves the isFinishing check to
    // activityUiThread.
    if (ref is Activity && ref.isFinishing) return false
    if (Looper.myLooper() == Looper.getMainLooper()) f(ref) else mainHandler.post { f(ref) }
    return true
}

fun Context.toast(message: Int): Toast = Toast.makeText(this, message, Toast.LENGTH_SHORT).apply { show() }

fun Context.toast(message: CharSequence): Toast = Toast.makeText(this, message, Toast.LENGTH_SHORT).apply { show() }

class AlertBuilder(context: Context) {
    private val builder = AlertDialog.Builder(context)

    /**
     * In this stub, reading gives the last value set (0 before any is set). Anko's builder has no
     * getter for messageResource and throws on a read.
     */
    var messageResource: Int = 0
        set(value) {
            field = value
            builder.setMessage(value)
        }

    fun positiveButton(buttonTextResource: Int, onClicked: (dialog: DialogInterface) -> Unit) {
        builder.setPositiveButton(buttonTextResource) { dialog, _ -> onClicked(dialog) }
    }

    fun negativeButton(buttonTextResource: Int, onClicked: (dialog: DialogInterface) -> Unit) {
        builder.setNegativeButton(buttonTextResource) { dialog, _ -> onClicked(dialog) }
    }

    fun show(): AlertDialog = builder.show()
}

fun Context.alert(init: AlertBuilder.() -> Unit): AlertBuilder = AlertBuilder(this).apply(init)

fun Context.dimen(resource: Int): Int = resources.getDimensionPixelSize(resource)

/** The direct children of this view (none for a view that is not a group). */
fun View.childrenSequence(): Sequence<View> =
        if (this is ViewGroup) (0 until childCount).asSequence().map { getChildAt(it) } else emptySequence()

/** Every descendant of this view, depth first. */
fun View.childrenRecursiveSequence(): Sequence<View> =
        childrenSequence().flatMap { sequenceOf(it) + it.childrenRecursiveSequence() }

fun Menu.itemsSequence(): Sequence<MenuItem> = (0 until size()).asSequence().map { getItem(it) }

private fun noGetter(name: String): Nothing = throw UnsupportedOperationException("'$name' property does not have a getter")

var TextView.textResource: Int
    get() = noGetter("textResource")
    set(value) = setText(value)

var TextView.textColor: Int
    get() = currentTextColor
    set(value) = setTextColor(value)

var TextView.textColorResource: Int
    get() = noGetter("textColorResource")
    set(value) = setTextColor(ContextCompat.getColor(context, value))

var View.backgroundColor: Int
    get() = noGetter("backgroundColor")
    set(value) = setBackgroundColor(value)

var ImageView.imageResource: Int
    get() = noGetter("imageResource")
    set(value) = setImageResource(value)

var ImageView.imageBitmap: Bitmap?
    get() = noGetter("imageBitmap")
    set(value) = setImageBitmap(value)
