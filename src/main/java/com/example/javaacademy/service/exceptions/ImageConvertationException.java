/*
 * Checked exception type whose five constructors pass the message, cause, suppression flag and
 * writable-stack-trace flag unchanged to Exception, so any method throwing it must declare it.
 */
package com.example.javaacademy.service.exceptions;

public class ImageConvertationException extends Exception {
    public ImageConvertationException() {
    }

    public ImageConvertationException(String message) {
        super(message);
    }

    public ImageConvertationException(String message, Throwable cause) {
        super(message, cause);
    }

    public ImageConvertationException(Throwable cause) {
        super(cause);
    }

    public ImageConvertationException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }
}
