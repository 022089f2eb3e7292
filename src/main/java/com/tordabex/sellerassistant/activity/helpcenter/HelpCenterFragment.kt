/*
 * Runs a help panel that slides in from the right edge over its activity, listing help entries
 * from the view model and searching them from a text field. While the panel is open, the fragment
 * installs itself as the activity window's callback. It passes key, touch, trackball and generic
 * motion events on to the window's views, and keeps back presses and unconsumed taps so they close
 * the panel. Closing puts back the callback captured in onCreate. A draggable icon toggles the
 * panel, and the open/closed and shown/hidden state lives in arguments and saved state under the
 * ArgumentParams keys.
 */
package com.tordabex.sellerassistant.activity.helpcenter

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import androidx.lifecycle.Observer
import android.content.Context
import android.os.Build
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.LinearLayoutManager
import android.util.DisplayMetrics
import android.view.ActionMode
import android.view.GestureDetector
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.SearchEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import android.view.inputmethod.EditorInfo
import com.tordabex.ezr.base.MainActivity
import com.zendador.db.lib.beans.HelpCenterBean
import com.zendador.eui.event.DragListener
import com.zendador.eui.modules.utils.dip2px
import com.zendador.eui.utils.dp2px
import com.zendador.framework.components.R
import com.zendador.framework.components.base.BaseFragment
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.bottomPadding
import org.jetbrains.anko.rightPadding

class HelpCenterFragment : BaseFragment<HelpCenterViewModel>(),
        View.OnTouchListener, Window.Callback, KeyEvent.Callback {
    /**
     * Built in onCreate and fed background touches through onTouch. It closes the panel only on a
     * confirmed single tap, so a double tap does not close it.
     */
    private var gestureDetector: GestureDetector? = null
    /**
     * Called with the new state each time open or close actually changes it. show sets isOpened
     * directly and does not call it.
     */
    var onToggle: ((Boolean) -> Unit)? = null
    /**
     * Display width in pixels, read in onViewCreated and used as the closed translationX. On a
     * 1080-px-wide display, closing moves the container 1080 px right.
     */
    private var widthPixels: Float = 0f
    private lateinit var headerView: View
    private var backgroundView: View? = null
    private var containerView: View? = null
    private lateinit var searchEdit: AppCompatEditText
    private lateinit var searchBtn: View
    private var spiderImg: View? = null
    /**
     * The window callback found in onCreate, which close puts back every time it runs.
     */
    private var originCallback: Window.Callback? = null
    private var recyclerView: SwipeRecyclerView? = null
    /**
     * Last action mode reported as started. It is cleared only when that same mode finishes.
     */
    private var mActionMode: ActionMode? = null
    private var mActionModeTypeStarting = 0

    private var adapter: HelpCenterAdapter = HelpCenterAdapter()

    /**
     * Starts true so that a hide() during view setup runs close's full path: slide out, callback
     * restore and onToggle(false). show sets it to false directly instead.
     */
    var isOpened: Boolean = true
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read before open can ever replace the callback with this fragment, so close restores the
        // activity's own callback and not the fragment.
        originCallback = activity!!.window.callback
        gestureDetector = GestureDetector(context!!, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapConfirmed(e: MotionEvent?): Boolean {
                this@HelpCenterFragment.close()
                return true
            }
        })
    }

    override fun initAnkoContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): AnkoComponent<Context>? {
        return null
    }

    override fun initContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int? {
        return R.layout.fragment_help_center
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        headerView = view.findViewById(R.id.headerView)
        backgroundView = view.findViewById(R.id.backgroundView)
        containerView = view.findViewById(R.id.containerView)
        spiderImg = view.findViewById(R.id.spiderImg)
        searchEdit = view.findViewById(com.tencent.im.R.id.searchEdit)
        searchBtn = view.findViewById(R.id.searchBtn)
        recyclerView = view.findViewById(R.id.recyclerView)

        // When the status bar is drawn over the content, the header gets 20 dp more top padding.
        // That is a fully transparent status bar colour on Lollipop and later, or the
        // translucent-status flag before it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (activity!!.window.statusBarColor == 0) {
                headerView.setPadding(headerView.paddingStart,
                        headerView.paddingTop + context!!.dip2px(20f).toInt(),
                        headerView.rightPadding, headerView.bottomPadding)
            }
        } else {
            if (activity!!.window.attributes.flags and WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS == WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) {
                headerView.setPadding(headerView.paddingStart,
                        headerView.paddingTop + context!!.dip2px(20f).toInt(),
                        headerView.rightPadding, headerView.bottomPadding)
            }
        }

        recyclerView!!.layoutManager = LinearLayoutManager(context!!, LinearLayoutManager.VERTICAL, false)
        recyclerView!!.adapter = adapter

        // An IME search action searches with the CODE argument (empty when absent) and the typed
        // text, and returns true to consume the action. Any other action returns false and gets
        // default handling.
        searchEdit.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                viewModel!!.searchFromDB(arguments?.getString(ArgumentParams.CODE) ?: "", searchEdit.text.toString())
                return@setOnEditorActionListener true
            } else {
                return@setOnEditorActionListener false
            }
        }

        // Background touches go to onTouch, which consumes them only while the panel is open.
        backgroundView!!.setOnTouchListener(this)
        val metrics = DisplayMetrics()
        activity!!.windowManager.defaultDisplay.getMetrics(metrics)
        this.widthPixels = metrics.widthPixels.toFloat()

        // A missing IS_SHOWING argument counts as false and hides the panel.
        if (arguments?.getBoolean(ArgumentParams.IS_SHOWING) == true) {
            this.show()
        } else {
            this.hide()
        }

        if (activity is MainActivity) {
            // Place the draggable icon above the main floating button, bounded by the header and bottom bar
            spiderImg?.post {
                // Posted so that it runs after layout, when the icon's height and the activity
                // views' positions are measured.
                val floatButton = activity!!.findViewById<View>(com.zendador.assistant.sellerassistant.R.id.float_button)
                // The icon's top sits 25 dp above the float button. With the button at y 1500, a
                // 60-px icon and 50 px for 25 dp, y is 1500 − 50 − 60 = 1390.
                this.spiderImg!!.y = floatButton.y - context!!.dp2px(25f) - this.spiderImg!!.height
                val bottom: View = activity!!.findViewById(com.zendador.eui.R.id.bottom)
                val bottomHeight = bottom.height
                val header: View = activity!!.findViewById(com.tencent.im.R.id.header)
                val top = header.bottom
                // DragListener gets the header's bottom edge and the bottom bar's height as two of
                // its bounds, with 15 dp for the other two. A click on the icon toggles the panel.
                DragListener(this.spiderImg!!, View.OnClickListener {
                    this@HelpCenterFragment.toggle()
                }, context!!.dip2px(15f), top.toFloat(), context!!.dip2px(15f), bottomHeight.toFloat())
            }
        } else {
            // Outside MainActivity, all four bounds are 15 dp and the icon keeps its layout
            // position.
            DragListener(spiderImg!!, View.OnClickListener {
                this.toggle()
            }, context!!.dip2px(15f), context!!.dip2px(15f), context!!.dip2px(15f), context!!.dip2px(15f))
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Each list the LiveData emits replaces the adapter's contents, for as long as this
        // fragment's lifecycle is active.
        viewModel?.getHelpListLiveData()!!.observe(this, Observer<List<HelpCenterBean>> {
            adapter.setList(it)
        })
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Runs only when saved state exists. Show/hide is applied first because show forces
        // isOpened to false. The saved open value then decides whether open reinstalls this
        // fragment as the callback and reloads the list.
        savedInstanceState?.let {
            if (!savedInstanceState.getBoolean(ArgumentParams.IS_SHOWING)) {
                this.hide()
            } else {
                this.show()
            }
            if (!savedInstanceState.getBoolean(ArgumentParams.IS_OPENED)) {
                this.close()
            } else {
                this.open()
            }
        }
    }

    /**
     * A panel whose view goes, by removal or destruction, closes first, so the window's events
     * return to the activity's own callback instead of this fragment.
     */
    override fun onDestroyView() {
        close()
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Records the visibility that show and hide set, so onViewStateRestored can reapply it.
        outState.putBoolean(ArgumentParams.IS_SHOWING, view!!.visibility == View.VISIBLE)
        outState.putBoolean(ArgumentParams.IS_OPENED, this.isOpened)

    }


    override fun onKeyLongPress(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The down press only starts tracking and consumes the key. Nothing happens until a
        // matching up arrives.
        if (isOpened && keyCode == KeyEvent.KEYCODE_BACK) {
            event?.startTracking()
            return true
        }
        return false
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        // Only an up whose down was tracked and not cancelled closes the panel. While closed, back
        // returns false and is left unhandled here.
        if (isOpened && keyCode == KeyEvent.KEYCODE_BACK && event!!.isTracking && !event.isCanceled) {
            onBackPressed()
            return true
        }
        return false
    }


    override fun onKeyMultiple(keyCode: Int, count: Int, event: KeyEvent?): Boolean {
        return false
    }

    override fun onWindowStartingActionMode(callback: ActionMode.Callback?): ActionMode? {
        return null
    }

    /**
     * Holds the requested type only while the one-argument overload runs, and resets it to primary
     * even if that call throws. That overload returns null, so no action mode starts through this
     * callback.
     */
    override fun onWindowStartingActionMode(callback: ActionMode.Callback?, type: Int): ActionMode? {
        mActionModeTypeStarting = type
        try {
            return onWindowStartingActionMode(callback)
        } finally {
            mActionModeTypeStarting = ActionMode.TYPE_PRIMARY
        }
    }

    override fun onActionModeStarted(mode: ActionMode?) {
        mActionMode = mode
    }

    override fun onActionModeFinished(mode: ActionMode?) {
        // Identity check, so a different mode finishing leaves the stored one in place.
        if (mode == mActionMode) {
            mActionMode = null;
        }
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // The window's views get first chance at each key. Only keys they don't consume reach this
        // fragment's onKeyDown and onKeyUp through KeyEvent.dispatch.
        if ((activity != null && activity!!.window != null && activity!!.window.superDispatchKeyEvent(event))) {
            return true
        }

        // The decor view's dispatcher state is passed only while the panel is open. That state
        // records the back-key tracking begun in onKeyDown, so onKeyUp sees isTracking. With null,
        // no tracking is kept.
        return if (activity == null ||
                activity!!.window == null ||
                activity!!.window.decorView == null ||
                !isOpened) {
            event!!.dispatch(this, null, this)
        } else event!!.dispatch(this, activity!!.window.decorView.keyDispatcherState, this)

    }

    override fun dispatchKeyShortcutEvent(event: KeyEvent?): Boolean {
        return false
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // Views get the touch first. An unconsumed touch goes to onTouch, so the result is true
        // whenever the panel is open.
        return (activity!!.window.superDispatchTouchEvent(event)
                || onTouch(null, event))
    }

    /**
     * Trackball and generic motion events go only to the window's views, with no fallback here.
     */
    override fun dispatchTrackballEvent(event: MotionEvent?): Boolean {
        return (activity!!.window.superDispatchTrackballEvent(event))
    }

    override fun dispatchGenericMotionEvent(event: MotionEvent?): Boolean {
        return (activity!!.window.superDispatchGenericMotionEvent(event))
    }

    /**
     * While this fragment is the window callback, this and the callbacks below return false or do
     * nothing. Accessibility population, panel menus, menu selection, search requests, and
     * attribute, content, focus and attach changes end here instead of reaching the activity.
     */
    override fun dispatchPopulateAccessibilityEvent(event: AccessibilityEvent?): Boolean {
        return false
    }

    override fun onCreatePanelView(featureId: Int): View? {
        return null

    }

    override fun onCreatePanelMenu(featureId: Int, menu: Menu?): Boolean {
        return false
    }

    override fun onPreparePanel(featureId: Int, view: View?, menu: Menu?): Boolean {
        return false
    }

    override fun onMenuOpened(featureId: Int, menu: Menu?): Boolean {
        return false
    }

    override fun onMenuItemSelected(featureId: Int, item: MenuItem?): Boolean {
        return false
    }

    override fun onWindowAttributesChanged(attrs: WindowManager.LayoutParams?) {
    }

    override fun onContentChanged() {
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
    }

    override fun onAttachedToWindow() {
    }

    override fun onDetachedFromWindow() {
    }

    override fun onPanelClosed(featureId: Int, menu: Menu?) {
    }

    override fun onSearchRequested(): Boolean {
        return false
    }

    override fun onSearchRequested(searchEvent: SearchEvent?): Boolean {
        return false
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // Every touch goes to the detector for tap detection. Returning isOpened makes the open
        // panel consume background touches, so views behind it don't get them.
        gestureDetector!!.onTouchEvent(event)
        return isOpened
    }

    fun toggle() {
        if (!isOpened) {
            open()
        } else {
            close()
        }
    }

    @SuppressLint("ObjectAnimatorBinding")
    fun close() {
        // Give window events back to the original callback
        activity?.window?.callback = originCallback

        // The callback is restored even when the panel is already closed. Only an open panel flips
        // state, sets the background transparent, slides the container out to widthPixels over 500
        // ms and reports false.
        if (isOpened) {
            isOpened = !isOpened
            this.backgroundView?.setBackgroundColor(0)
            ObjectAnimator.ofFloat(this.containerView, "translationX", this.widthPixels).setDuration(500).start()
            this.onToggle?.invoke(isOpened)
        }
    }

    @SuppressLint("ObjectAnimatorBinding")
    fun open() {
        // Route window events (keys, touches) through this fragment while the panel is open
        activity?.window?.callback = this
        // The callback is installed even when the panel is already open. A real opening clears the
        // search text and the list, then asks the view model for the CODE argument's entries. They
        // reach the adapter through the observer set in onActivityCreated.
        if (!isOpened) {
            searchEdit.setText("")
            adapter.clear()
            viewModel?.searchHelp(arguments?.getString(ArgumentParams.CODE) ?: "")
            isOpened = !isOpened
            this.backgroundView?.setBackgroundColor(ContextCompat.getColor(context!!, R.color.bg_translucent_grey))
            // A translationX of 0 returns the container to its layout position, in view over the
            // dimmed background.
            ObjectAnimator.ofFloat(this.containerView, "translationX", context!!.dip2px(0f)).setDuration(500).start()
            this.onToggle?.invoke(isOpened)
        }
    }

    fun onBackPressed() {
        close()
    }

    @SuppressLint("ObjectAnimatorBinding")
    fun show() {
        // Makes the view visible with the container parked off-screen. The animation runs from
        // widthPixels to widthPixels, so nothing moves. isOpened becomes false without changing
        // the window callback or calling onToggle.
        adapter.clear()
        this.backgroundView?.setBackgroundColor(0)
        ObjectAnimator.ofFloat(this.containerView, "translationX", this.widthPixels, this.widthPixels).setDuration(500).start()
        isOpened = false
        this.view?.visibility = View.VISIBLE
    }

    fun hide() {
        // Hiding also closes, so an open panel gives the window callback back and reports the
        // change.
        this.view?.visibility = View.INVISIBLE
        this.close()
    }

    /**
     * Keys shared by the fragment arguments (IS_SHOWING, CODE) and the saved state (IS_SHOWING,
     * IS_OPENED).
     */
    object ArgumentParams {
        const val IS_OPENED = "IS_OPENED"
        const val IS_SHOWING = "IS_SHOWING"
        const val CODE = "CODE"
    }
}
