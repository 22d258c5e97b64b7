/*
 * Holds ten per-category CPU time counters and derives busy time and total time from them.
 * Subtracting an earlier sample from a later one with minus gives per-field deltas, and their used
 * and total follow the same sums. equals and hashCode cover all ten fields.
 */
package io.dravoza.lumen.delivery.client.core.internal.system

class CoreMetrics(
	private val user: Long = 0,
		private val nice: Long = 0,
		private val system: Long = 0,
		private val idle: Long = 0,
		private val ioWait: Long = 0,
		private val irq: Long = 0,
		private val softIrq: Long = 0,
		private val steal: Long = 0,
		private val guest: Long = 0,
		private val guestNice: Long = 0
) {
	/**
	 * ioWait is in neither used nor total: user 100, system 50, idle 850 and ioWait 20 give used
	 * 150 and total 1000.
	 */
	val total: Long
		get() = used + idle

	val used: Long
		get() = user + nice + system + irq + softIrq + steal + guest + guestNice


	/**
	 * Subtracts field by field, so later minus earlier gives the change over the interval.
	 */
	operator fun minus(coreMetrics: CoreMetrics) = CoreMetrics(
			user - coreMetrics.user,
			nice - coreMetrics.nice,
			system - coreMetrics.system,
			idle - coreMetrics.idle,
			ioWait - coreMetrics.ioWait,
			irq - coreMetrics.irq,
			softIrq - coreMetrics.softIrq,
			steal - coreMetrics.steal,
			guest - coreMetrics.guest,
			guestNice - coreMetrics.guestNice
	)

	/**
	 * ioWait is compared here even though neither derived sum includes it, so two samples with
	 * equal used and total can still be unequal.
	 */
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (this::class.java != other?.javaClass) return false

		other as CoreMetrics

		if (user != other.user) return false
		if (nice != other.nice) return false
		if (system != other.system) return false
		if (idle != other.idle) return false
		if (ioWait != other.ioWait) return false
		if (irq != other.irq) return false
		if (softIrq != other.softIrq) return false
		if (steal != other.steal) return false
		if (guest != other.guest) return false
		if (guestNice != other.guestNice) return false

		return true
	}

	override fun hashCode(): Int {
		var result = user.hashCode()
		result = 31 * result + nice.hashCode()
		result = 31 * result + system.hashCode()
		result = 31 * result + idle.hashCode()
		result = 31 * result + ioWait.hashCode()
		result = 31 * result + irq.hashCode()
		result = 31 * result + softIrq.hashCode()
		result = 31 * result + steal.hashCode()
		result = 31 * result + guest.hashCode()
		result = 31 * result + guestNice.hashCode()
		return result
	}

	override fun toString(): String =
			"CoreMetrics(total:$total used:$used user=$user, nice=$nice, system=$system, idle=$idle, ioWait=$ioWait, irq=$irq, softIrq=$softIrq, steal=$steal, guest=$guest, guestNice=$guestNice)"
}
