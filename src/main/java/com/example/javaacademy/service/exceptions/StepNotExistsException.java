/*
 * Checked exception that ProjectService.getProjectStep throws for a step number it cannot find.
 */
package com.example.javaacademy.service.exceptions;

public class StepNotExistsException extends Exception {
    public StepNotExistsException(String message) {
        super(message);
    }
}
