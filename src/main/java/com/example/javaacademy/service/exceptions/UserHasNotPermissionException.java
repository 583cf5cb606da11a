/*
 * Checked exception with only a message; ProjectService throws it for the reflection module.
 */
package com.example.javaacademy.service.exceptions;

public class UserHasNotPermissionException extends Exception {
    public UserHasNotPermissionException(String message) {
        super(message);
    }
}
