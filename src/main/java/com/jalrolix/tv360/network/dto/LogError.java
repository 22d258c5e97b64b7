/*
 * An empty class: it has no fields or methods, so its instances carry no data.
 */
package com.jalrolix.tv360.network.dto;

public class LogError {
}
