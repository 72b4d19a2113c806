/*
 * Shows a full-screen notice saying the local database was deleted, with a Restart button pinned
 * to the bottom. The content keeps an isLoading flag that starts true, so the button stays
 * disabled until that flag becomes false. The flag, this activity and a coroutine scope tied to
 * the composition are passed to dbErrorEffect once, when the content first enters composition.
 * Pressing the button runs the handler that restartClickListener returns for this activity.
 */
package com.fenbevex.newsapps.activity.store

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenbevex.newsapps.R
import com.fenbevex.newsapps.activity.base.BaseActivity
import com.fenbevex.newsapps.view.base.NewsButton
import com.fenbevex.newsapps.view.base.NewsText

class DbErrorActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // This scope is cancelled when the content leaves composition, so any work launched on
            // it ends with the screen.
            val scope = rememberCoroutineScope()
            // Remembered so the flag survives recomposition. Starting at true keeps Restart
            // disabled from the first frame.
            val isLoading = remember { mutableStateOf(true) }

            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(colorResource(id = R.color.color_primary))
                    .padding(horizontal = 20.dp, vertical = 40.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                NewsText(
                    modifier = Modifier.fillMaxWidth(),
                    text = "Database Notice",
                    color = colorResource(id = R.color.color_on_primary),
                    fontSize = 32.sp,
                    fontWeight = FontWeight.Bold
                )

                Spacer(modifier = Modifier.height(30.dp))

                NewsText(
                    text = "The database had to be deleted because of a versioning issue. Don't worry it only supports the app when your device loses internet connectivity. Please restart with your device online and you should be all set.",
                    color = colorResource(id = R.color.color_on_primary),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Light
                )

                // The weighted spacer takes all the remaining column height, which pushes the
                // Restart button to the bottom edge.
                Spacer(modifier = Modifier
                    .weight(1f))

                // restartClickListener runs only when the remembered key changes. The same click
                // handler is therefore reused across recompositions instead of being rebuilt each
                // time isLoading changes.
                NewsButton(modifier = Modifier
                    .fillMaxWidth()
                    .height(50.dp)
                    .padding(horizontal = 20.dp), enabled = !isLoading.value, text = "Restart", onClick = remember(this@DbErrorActivity) { restartClickListener(this@DbErrorActivity) })
            }

            // Keyed on Unit, so the effect starts once per entry into composition and
            // recomposition does not restart it.
            LaunchedEffect(Unit) {
                dbErrorEffect(scope, this@DbErrorActivity, isLoading)
            }
        }
    }
}
