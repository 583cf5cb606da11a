/*
 * Checked exception carrying only a message, which callers must declare or catch.
 */
package com.example.javaacademy.service.exceptions;

public class ProjectStatusIsNotExists extends Exception {
    public ProjectStatusIsNotExists(String message) {
        super(message);
    }
}
