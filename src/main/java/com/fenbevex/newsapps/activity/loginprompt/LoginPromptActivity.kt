/*
 * Shows a Compose login prompt whose title carries the station brand name, with sign-in,
 * create-account and close actions wired to the view. A prompt key comes from the launching
 * intent, and each resume closes the screen once the session holds a token, so coming back already
 * signed in dismisses it.
 */
package com.fenbevex.newsapps.activity.loginprompt

import android.content.res.Configuration
import android.os.Bundle
import androidx.activity.compose.setContent
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.activity.base.BaseActivity
import com.fenbevex.newsapps.utils.base.Utils
import com.fenbevex.newsapps.view.loginprompt.LoginPromptView

class LoginPromptActivity : BaseActivity() {

    private var promptKey: String? = null

    private val promptKeyFromIntent: String?
        get() = intent?.getStringExtra(PROMPT_KEY)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = this.getString(R.string.login_prompt_title, configuration.stationDetails.brandName)
        // Starts from the bookmark key and replaces it only when the intent carries a non-null
        // PROMPT_KEY extra.
        promptKey = BOOKMARK_PROMPT
        if (promptKeyFromIntent != null) {
            promptKey = promptKeyFromIntent
        }
        setComposeContent()
    }

    override fun onResume() {
        super.onResume()
        dismissIfLoggedIn()
    }

    private fun dismissIfLoggedIn() {
        // A non-empty token counts as a signed-in session, which makes the prompt pointless.
        if (userHubManager.currentSession.token.isNotEmpty()) {
            finish()
        }
    }

    fun setComposeContent() {
        setContent {
            LoginPromptView(
                    this,
                    isTablet = Utils.isTablet(this@LoginPromptActivity),
                    { openSignIn() },
                    { openCreateAccount() },
                    { closePressed() }
            )
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Phones skip the rebuild, while tablets recompose so the view receives a freshly computed
        // isTablet flag.
        if (!Utils.isTablet(this)) return
        setComposeContent()
    }


    fun closePressed() {
        finish()
    }

    companion object {
        const val BOOKMARK_PROMPT = "bookmark"
        const val PROMPT_KEY = "prompt_key"
    }

}
