/*
 * NOT_DONE covers the time before any backend answer exists.
 */
package io.dravoza.lumen.delivery.client.core.internal.init

/**
 * Answer of the activation backend: YES or NO, FAILED when it could not be reached.
 */
enum class DCInitStatusBackend {
    NOT_DONE,
    YES,
    NO,
    FAILED
}
