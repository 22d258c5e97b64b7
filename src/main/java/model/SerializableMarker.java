/*
 * Interface with no members of its own; implementing it makes a type Serializable.
 */
package model;

import java.io.Serializable;

public interface SerializableMarker extends Serializable {}
