/*
 * Shows the consent flow over a splash image. onCreate reads the mode from the launch intent,
 * passes it to the view model, starts the flow branch for that mode, and then reacts to the states
 * the view model posts. ShowConsent fades the easy splash out and brings in the background and the
 * fragment content, Ready fades the easy splash in, and Finished animates everything out and
 * finishes the activity. Navigation goes through consent.router, which is bound to this activity's
 * navigator from onResumeFragments until onPause. The process id saved in the instance bundle
 * tells a fresh start from a restore in the same process.
 */
package com.lorrafen.consent2.ui.consent

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Process
import android.util.TypedValue
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.annotation.CallSuper
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBindings
import animations.AnimationEndListener
import animations.AnimationStartListener
import animations.AnimationsHelper
import com.lorrafen.color.sort.puzzle.R
import com.lorrafen.consent2.ui.base.navigation.LinkAction
import consent.Consent
import consent.RequestState
import consent.ui.consent.ConsentFragmentFactory
import consentflow.ConsentMode
import consent.ui.consent.ConsentViewModelFactory
import consent.ui.consent.delayEasyFlowFinished
import consent.ui.consent.startUpdate
import consent.ui.consent.subscribeToIsReadyToFinish
import consent.ui.consent.FunctionObserver
import screens.ConsentMode as AdsConsentMode
import screens.FragmentRouter
import adprefscache.ConsentState
import databinding.ConsentBinding
import databinding.ConsentContentBinding
import identification.Identification
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import consentlog.ConsentLog
import statusbar.StatusBarUtils
import update.Updater
import utils.ActivityManagerUtils
import utils.ThemeUtils
import java.util.logging.Level
import kotlin.system.exitProcess

/**
 * Shows consent on top of the splash.
 */
internal open class ConsentActivity : AppCompatActivity() {

    /**
     * Built by hand from the inflated layout. It checks appSplash, then content, then
     * fragmentContainer inside content, then easySplash, and throws NullPointerException naming
     * the first view that is missing. missingId moves forward after each check passes, so the
     * final throw names the right view: if appSplash and content exist but easySplash does not,
     * the message names easySplash.
     */
    private val binding: ConsentBinding by lazy(LazyThreadSafetyMode.NONE) {
        val view = layoutInflater.inflate(R.layout.eb_consent_activity, null, false)
        var missingId = R.id.appSplash
        val appSplash = ViewBindings.findChildViewById<ImageView>(view, R.id.appSplash)
        if (appSplash != null) {
            missingId = R.id.content
            val content = ViewBindings.findChildViewById<View>(view, R.id.content)
            if (content != null) {
                if (ViewBindings.findChildViewById<FragmentContainerView>(content, R.id.fragmentContainer) == null) {
                    val resourceName = content.resources.getResourceName(R.id.fragmentContainer)
                    throw NullPointerException("Missing required view with ID: " + resourceName)
                }
                val contentBinding = ConsentContentBinding(content)
                val easySplash = ViewBindings.findChildViewById<ImageView>(view, R.id.easySplash)
                if (easySplash != null) {
                    return@lazy ConsentBinding(view as ConstraintLayout, appSplash, contentBinding, easySplash)
                }
                missingId = R.id.easySplash
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
    /**
     * Set first thing in onCreate. The viewModel factory reads it, so creating the view model
     * before this is assigned would throw UninitializedPropertyAccessException.
     */
    private lateinit var consent: Consent

    /**
     * The mode comes from the launch intent's extra. When the extra is absent or is not a
     * ConsentMode, the flow runs as NORMAL.
     */
    private val viewModel: ConsentViewModel by viewModels {
        ConsentViewModelFactory(
            consent,
            intent.getSerializableExtra(ModeIntentInitializer.KEY_MODE) as? ConsentMode
                ?: ConsentMode.NORMAL,
            ConsentState(),
        )
    }

    /**
     * Lazy, so it is first created in onResumeFragments, and that same instance is bound to
     * consent.router on every resume.
     */
    private val navigator: FragmentRouter by lazy {
        FragmentRouter(this)
    }

    private lateinit var animationsHelper: AnimationsHelper

    @SuppressLint("SourceLockedOrientationActivity")
    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        // When Consent.getInstance throws IllegalStateException, the app is relaunched from its
        // launcher activity in a cleared new task and this process is killed. The rest of onCreate
        // therefore never runs without a Consent.
        consent = try {
            Consent.getInstance()
        } catch (e: IllegalStateException) {
            // Restart the app from its launcher activity
            val launchIntent = packageManager.getLaunchIntentForPackage(packageName)
            if (launchIntent != null) {
                launchIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(launchIntent)
            }
            Process.killProcess(Process.myPid())
            exitProcess(0)
        }

        animationsHelper = AnimationsHelper(this)
        // The fragment factory is set before super.onCreate so that fragments restored from the
        // bundle are built with it. Reading viewModel.consentState here also creates the view
        // model, which needs consent to be assigned above.
        supportFragmentManager.fragmentFactory = ConsentFragmentFactory(
            context = applicationContext,
            activityManager = ActivityManagerUtils.get(this),
            consent = consent,
            storage = Identification.getInstance(),
            adPrefsCache = viewModel.consentState
        )

        // Uses the theme named by eb_consent_theme when that attribute resolves to a resource, and
        // the library style otherwise (resourceId is 0 when unresolved). setTheme runs before
        // super.onCreate and before any view is inflated.
        val typedValue = TypedValue()
        theme.resolveAttribute(R.attr.eb_consent_theme, typedValue, true)
        val themeId = typedValue.resourceId
        setTheme(if (themeId > 0) themeId else R.style.eb_consent_theme)
        onBackPressedDispatcher.apply {
            // Every back press goes to the view model instead of the default handling that
            // finishes the activity.
            addCallback {
                viewModel.handleBack()
            }
        }

        // processPid is null when there is no saved bundle, and it is the saved pid after a
        // restore. With no bundle, null != pid, so firstLaunch is true. A restore in the same
        // process has equal pids, so it is false. A restore after process death compares, say,
        // 1234 with a new 5678, so it is true.
        val processPid = savedInstanceState?.getInt(KEY_BUNDLE_PID, -1)
        val firstLaunch = processPid != Process.myPid()

        super.onCreate(savedInstanceState)

        // Registered during onCreate, as the result API requires before the activity starts.
        // Whatever result comes back is handled like a back press.
        viewModel.resultLauncher = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) {
            viewModel.handleBack()
        }
        val mode = viewModel.mode
        if (ConsentLog.isEnabled) {
            ConsentLog.logger.log(Level.CONFIG, "[ConsentViewModel] start flow with mode=$mode")
        }
        // Launched in the view model's scope, so this collection outlives an activity recreation.
        viewModel.viewModelScope.launch { viewModel.subscribeToIsReadyToFinish() }
        val mutableState = viewModel.mutableState
        // The update check starts only on a first launch and only when the updater's status code
        // is not 1. Loading is posted before the update coroutine is launched.
        if (firstLaunch && (Updater.getInstance() as Updater).status.code != 1) {
            mutableState.postValue(ConsentViewState.Loading)
            viewModel.viewModelScope.launch { viewModel.startUpdate() }
        }
        // Branches on the position of mode in ConsentMode. Ordinals 2 to 6 post ShowConsent at
        // once but open their screen only when firstLaunch is true, so a same-process restore does
        // not open it again. Ordinals 2 and 3 open settings with different arguments, 4 and 5 open
        // the terms and privacy links, and 6 opens the ads consent screen.
        when (mode.ordinal) {
            0 -> viewModel.viewModelScope.launch { viewModel.onStartConsentFlow(firstLaunch) }
            1 -> viewModel.onStart(firstLaunch)
            2 -> {
                mutableState.postValue(ConsentViewState.ShowConsent(RequestState.SHOW_EASY_CONSENT))
                if (firstLaunch) {
                    viewModel.screenRouter.openSettings(1)
                }
            }
            3 -> {
                mutableState.postValue(ConsentViewState.ShowConsent(RequestState.SHOW_EASY_CONSENT))
                if (firstLaunch) {
                    viewModel.screenRouter.openSettings(2)
                }
            }
            4 -> {
                mutableState.postValue(ConsentViewState.ShowConsent(RequestState.SHOW_EASY_CONSENT))
                if (firstLaunch) {
                    val action: LinkAction.UrlAction = LinkAction.UrlAction.open_terms_url
                    viewModel.screenRouter.openUrl(viewModel.resourceProvider.getString(action.titleResId), action.url)
                }
            }
            5 -> {
                mutableState.postValue(ConsentViewState.ShowConsent(RequestState.SHOW_EASY_CONSENT))
                if (firstLaunch) {
                    val action: LinkAction.UrlAction = LinkAction.UrlAction.open_privacy_url
                    viewModel.screenRouter.openUrl(viewModel.resourceProvider.getString(action.titleResId), action.url)
                }
            }
            6 -> {
                mutableState.postValue(ConsentViewState.ShowConsent(RequestState.SHOW_ADS_CONSENT))
                if (firstLaunch) {
                    viewModel.screenRouter.openAdsConsent(AdsConsentMode.DEFAULT)
                }
            }
            else -> Unit
        }

        // Values posted above reach the observer registered just below, because LiveData hands its
        // latest value to a new observer once the lifecycle is active.
        setContentView(binding.root)

        // Loading (the update check) needs no UI change here. Finished tears the UI down and ends the flow.
        viewModel.state.observe(this, FunctionObserver { state ->
            when (state) {
                // Content that is still visible slides or fades out and becomes GONE when its
                // animation ends. The app splash fades out at the same time, and the activity
                // finishes once hideSplash completes.
                ConsentViewState.Finished -> {
                    val content = binding.content.root
                    if (content.visibility == View.VISIBLE) {
                        val animation = AnimationUtils.loadAnimation(
                            animationsHelper.context,
                            if (animationsHelper.slideAnimations) R.anim.eb_consent_slide_out_bottom else R.anim.eb_consent_fade_out
                        )
                        animation.setAnimationListener(AnimationEndListener { content.visibility = View.GONE })
                        content.startAnimation(animation)
                    }
                    animationsHelper.fadeOut(binding.appSplash, null)
                    onConsentFlowFinished()
                }
                is ConsentViewState.ShowConsent -> updateConsentVisibility(false)
                ConsentViewState.Ready -> updateConsentVisibility(true)
                ConsentViewState.Loading -> Unit
            }
        })
    }

    override fun onPause() {
        // Clears the router's reference to this activity while paused. onResumeFragments binds it
        // again.
        consent.router.activity = null
        super.onPause()
    }

    /**
     * Binds the navigator, then takes screens from router.pending one at a time with poll and
     * shows each one. It returns as soon as the queue reports empty.
     */
    final override fun onResumeFragments() {
        super.onResumeFragments()
        // Bind controller with navigator
        val router = consent.router
        router.activity = navigator

        while (true) {
            if (router.pending.isEmpty()) return
            // Show pending screens
            val pendingScreen = router.pending.poll() ?: break
            router.showScreen(pendingScreen)
        }
        // Reached only when poll returned null even though isEmpty reported entries.
        if (ConsentLog.isEnabled) {
            ConsentLog.logger.log(Level.CONFIG, "[ProxyBufferedNavigator] navigation command can't be null")
        }
    }

    /**
     * onCreate compares the pid stored here with the current pid to tell a same-process restore
     * from a fresh start.
     */
    final override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saving last PID into the bundle to understand it on restore
        outState.putInt(KEY_BUNDLE_PID, Process.myPid())
    }

    /**
     * Open for subclasses to override. By default it waits for hideSplash, including its delay,
     * and then calls finish. Both run in lifecycleScope, so they are cancelled if the activity is
     * destroyed first.
     */
    open fun onConsentFlowFinished() {
        if (ConsentLog.isEnabled) {
            ConsentLog.logger.log(Level.FINE, "[ConsentActivity] Consent flow finished")
        }
        lifecycleScope.launch {
            hideSplash()
            finish()
        }
    }

    /**
     * Starts the easy splash fade-out without waiting for it, then suspends until
     * delayEasyFlowFinished returns on Dispatchers.Default.
     */
    protected suspend fun hideSplash() {
        animationsHelper.fadeOut(binding.easySplash, null)
        withContext(Dispatchers.Default) {
            delayEasyFlowFinished()
        }
    }

    /**
     * Ready (true) sets the status bar theme from eb_consent_darkTheme and fades the easy splash
     * in. ShowConsent (false) fades the easy splash out and shows the background only after that.
     * If the easy splash is already hidden, any running animation on it is cleared and the
     * background is shown at once.
     */
    private fun updateConsentVisibility(visible: Boolean) {
        if (visible) {
            StatusBarUtils.setDarkTheme(this, ThemeUtils.getAttr(this, R.attr.eb_consent_darkTheme))
            animationsHelper.fadeIn(binding.easySplash)
        } else {
            if (binding.easySplash.isVisible) {
                animationsHelper.fadeOut(binding.easySplash) { showBackground() }
            } else {
                binding.easySplash.clearAnimation()
                showBackground()
            }
        }
    }

    private fun showBackground() {
        // In fullscreen mode the app splash is left as it is. Otherwise it gets the drawable from
        // eb_consent_background, or the eb_consent_background color when that attribute does not
        // resolve, and then fades in.
        if (!resources.getBoolean(R.bool.eb_consent_fullscreen)) {
            binding.appSplash.apply {
                val typedValue = TypedValue()
                theme.resolveAttribute(R.attr.eb_consent_background, typedValue, true)
                val backgroundId = typedValue.resourceId
                setImageResource(
                    if (backgroundId > 0) backgroundId else R.color.eb_consent_background
                )
            }
            // Show background
            animationsHelper.fadeIn(binding.appSplash)
        }

        val content = binding.content.root
        // Animates only when the content is not yet visible, so a repeated ShowConsent does not
        // restart the animation. Visibility is set when the animation starts, so the view is drawn
        // while it runs.
        if (content.visibility != View.VISIBLE) {
            val animation = AnimationUtils.loadAnimation(
                animationsHelper.context,
                if (animationsHelper.slideAnimations) R.anim.eb_consent_slide_in_bottom else R.anim.eb_consent_fade_in
            )
            animation.setAnimationListener(AnimationStartListener { content.visibility = View.VISIBLE })
            content.startAnimation(animation)
        }
        StatusBarUtils.setDarkTheme(this, null)
    }

    companion object {
        private const val KEY_BUNDLE_PID = "processPid"
    }

    object ActivityLauncher {

        /**
         * Launch activity in a proper mode.
         * @param activity which launches [ConsentActivity].
         * @param consentMode mode in which activity will be launched.
         */
        fun launch(activity: Activity, consentMode: ConsentMode) {
            // Explicit intent for ConsentActivity. The mode is stored under KEY_MODE, which the
            // activity's viewModel factory reads back.
            val i = Intent(activity, ConsentActivity::class.java)
            ModeIntentInitializer(consentMode).invoke(i)
            activity.startActivity(i, null)
        }
    }
}
