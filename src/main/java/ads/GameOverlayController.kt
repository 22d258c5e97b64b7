/*
 * Shows a web game fragment in a container that the caller chooses. Construction first removes any
 * game fragment already present under the same tag. If the container is a view with a parent, it
 * posts a replace that passes the configured URL, with this controller as the fragment's listener.
 * Otherwise it posts a load failure to listener. Dismissals reported by the fragment are passed on
 * to listener.
 */
package ads

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.webview.GameFragment
import game.GameViewCallback as GameListener
import game.GameViewCallback
import game.GameConfig
import tv.wiinvent.wiinventsdk.ui.games.GameView

class GameOverlayController(activity: Activity, containerId: Int, config: GameConfig) :
    GameViewCallback {

    var containerId = View.NO_ID
    @JvmField var activity: Activity? = null
    @JvmField var listener: GameListener? = null

    init {
        getGameFragment()
        this.activity = activity
        // Allowing state loss keeps this removal from throwing after the activity has saved its
        // state.
        if (getGameFragment() != null) {
            getGameFragment()?.let { fragment ->
                (this.activity as FragmentActivity?)?.supportFragmentManager?.run {
                    beginTransaction().run {
                        remove(fragment)
                        commitAllowingStateLoss()
                    }
                }
            }
        }

        this.containerId = containerId
        // The view must both exist and have a parent; otherwise the failure branch below runs.
        if (this.activity?.findViewById<GameView>(containerId) != null && this.activity?.findViewById<GameView>(this.containerId)?.parent != null) {
            val url = config.url
            val fragment = GameFragment().apply {
                arguments = Bundle().apply {
                    putString("url", url)
                }
                this.listener = this@GameOverlayController
            }
            // The replace runs after construction returns, since it is posted to the current
            // looper.
            Handler().post {
                (this.activity as FragmentActivity?)?.supportFragmentManager?.beginTransaction()?.apply {
                    replace(containerId, fragment, "WiGameFragmentTag")
                    commit()
                }
            }
        } else {
            // Posted, so a listener set after construction still receives the failure.
            Handler().post {
                listener?.onLoadFailed()
            }
        }
    }

    fun getGameFragment() =
        (activity as FragmentActivity?)?.supportFragmentManager?.findFragmentByTag("WiGameFragmentTag") as GameFragment?

    override fun onDismiss() {
        listener?.onDismiss()
    }
}
