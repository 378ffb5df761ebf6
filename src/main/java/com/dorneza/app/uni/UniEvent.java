/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.dorneza.app.uni;

public class UniEvent {
}
