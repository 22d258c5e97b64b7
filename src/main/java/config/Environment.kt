/*
 * Three plain constants with no fields, so the chosen constant alone selects the ad host.
 */
package config

/** Ad server environment; selects the ad serving host. */
enum class Environment {
	PRODUCTION, SANDBOX, VIETTEL_PRODUCTION
}
