/*
 * Checked exception carrying only a message, which callers must declare or catch.
 */
package com.example.javaacademy.service.exceptions;

public class CommentNotExistsException extends Exception {
    public CommentNotExistsException(String message) {
        super(message);
    }
}
