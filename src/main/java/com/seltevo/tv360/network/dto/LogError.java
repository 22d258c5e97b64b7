/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.seltevo.tv360.network.dto;

public class LogError {
}
