/*
 * Checked exception that ModuleInfoUtils builds for a module name that matches nothing.
 */
package com.example.javaacademy.service.exceptions;

public class ModuleNotExistsException extends Exception {
    public ModuleNotExistsException(String message) {
        super(message);
    }
}
