/*
 * Pushes the player position in seconds, such as 12500 ms as 12.5, into the overlay script's
 * timeUpdate; it skips when there is no bridge, no player or no positive position.
 */
package ads

import player.PlayerController

class TimeUpdateRunnable(val playerHolder: AdOverlayController) : Runnable {

	override fun run() {

		val bridge = playerHolder.overlayBridge ?: return

		(bridge as PlayerController.OverlayCallback).controller.player?.currentPosition?.div(1000.0)?.also {

			if (it <= 0) {
				return@also
			}

			playerHolder.getOverlayFragment()?.runScript("window.app.timeUpdate($it);", "")

		}

	}

}
