/*
 * Checked exception that VideoService throws when a video, or the user's status for it, is
 * missing.
 */
package com.example.javaacademy.service.exceptions;

public class VideoNotExistsException extends Exception {
    public VideoNotExistsException(String message) {
        super(message);
    }
}
