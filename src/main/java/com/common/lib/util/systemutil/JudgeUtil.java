/*
 * Declares an empty utility class with no fields or methods.
 */
package com.common.lib.util.systemutil;

public class JudgeUtil {
}
