/*
 * Declares an empty interface that adds no methods or constants to implementers.
 */
package app.chat.screens;

public interface Marker {

}
