/*
 * Empty interface that declares nothing, so implementing it needs no code.
 */
package com.calnevio.battery.model;

public interface MessageMarker {
}
