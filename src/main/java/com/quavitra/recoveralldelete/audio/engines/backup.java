/*
 * Declares an empty public class with no fields or methods.
 */
package com.quavitra.recoveralldelete.audio.engines;

public class backup {}
