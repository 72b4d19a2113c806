/*
 * Backs the database-error screen. dbErrorEffect closes the news database and deletes its file on
 * an IO thread, then sets the shared loading state to false on the scope's own dispatcher.
 * restartClickListener then opens the tab screen as a fresh task and closes this one. Because the
 * deletion is tied to that loading state, Restart is meant to follow the effect, so the next start
 * finds no database file and builds a new one.
 */
package com.fenbevex.newsapps.activity.store

import android.content.Intent
import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.lifecycle.ViewModelProvider
import com.fenbevex.newsapps.activity.newstabs.NewsTabsActivity
import com.fenbevex.newsapps.viewmodel.base.BaseViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private const val TAG = "DbErrorActivity"

/**
 * The Restart button: starts the app again from its root screen in a new task, replacing the
 * database notice.
 */
fun restartClickListener(activity: DbErrorActivity): () -> Unit = {
    val intent = Intent(activity, NewsTabsActivity::class.java)
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    activity.startActivity(intent)
    activity.finish()
}

/**
 * Deletes the app's news database, which could not be opened, so the next start builds it anew;
 * [loading] turns false once that is done (or has failed), which enables Restart.
 */
fun dbErrorEffect(scope: CoroutineScope, activity: DbErrorActivity, loading: MutableState<Boolean>): Job {
    // The app's database instance, through the dependency graph every view model gets.
    val db = ViewModelProvider(activity)[BaseViewModel::class.java].db
    // The job runs on the caller's scope and is returned, so the caller can cancel it along with
    // that scope.
    return scope.launch {
        withContext(Dispatchers.IO) {
            try {
                // Closed first, so no connection keeps using the deleted file; Room opens it again
                // on the next query.
                val name = db.openHelper.databaseName
                db.close()
                // A null name means an in-memory database, which has no file: only the close
                // happens.
                if (name != null) {
                    // deleteDatabase reports false rather than throwing when nothing was removed,
                    // for example when the file is already gone; either way the result is only
                    // logged.
                    val deleted = activity.applicationContext.deleteDatabase(name)
                    Log.i(TAG, "Database $name deleted: $deleted")
                }
            } catch (e: Exception) {
                // Failures are logged and swallowed, so the step below still runs and Restart
                // cannot stay disabled.
                Log.e(TAG, "The database could not be deleted", e)
            }
        }
        // Runs after the IO block has returned, whether or not it threw, back on the scope's
        // dispatcher.
        loading.value = false
    }
}
