/*
 * On each timer tick, posts a TimeUpdateRunnable to the holder's handler; a null handler posts
 * nothing.
 */
package ads

import java.util.TimerTask

class UpdateTask(val holder: AdOverlayController.TimerHolder, val owner: AdOverlayController) : TimerTask() {

	override fun run() {
		holder.handler?.post(TimeUpdateRunnable(owner))
	}

}
