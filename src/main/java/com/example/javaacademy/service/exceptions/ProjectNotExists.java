/*
 * Checked exception with only a message; ProjectService throws it for the git module.
 */
package com.example.javaacademy.service.exceptions;

public class ProjectNotExists extends Exception {
    public ProjectNotExists(String message) {
        super(message);
    }
}
