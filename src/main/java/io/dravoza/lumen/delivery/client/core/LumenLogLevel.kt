/*
 * Log levels whose numeric level rises from OFF at 0 to TRACE at 6, each with a lowercase name.
 */
package io.dravoza.lumen.delivery.client.core

enum class LumenLogLevel(val value: String, val level: Int) {
  OFF("", 0),
  CRITICAL("critical", 1),
  ERROR("error", 2),
  WARNING("warning", 3),
  INFO("info", 4),
  DEBUG("debug", 5),
  TRACE("trace", 6);

  val spaced: String = " $value "

  companion object {
    /**
     * valueOf matches the constant name, such as "INFO", not the lowercase value; null or any
     * unknown name falls back to DEBUG.
     */
    fun fromDravozaConfig(srLogLevel: String?): LumenLogLevel =
        try {
          valueOf(srLogLevel!!)
        } catch (e: Exception) {
          DEBUG
        }
  }
}
