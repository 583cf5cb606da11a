/*
 * Turns service exceptions that leave any controller into HTTP responses whose body is the
 * exception message. Lookup failures, failed image conversion and unknown project status become
 * 400 Bad Request. UserHasNotPermissionException becomes 403 Forbidden. Any exception type not
 * listed here falls through to Spring's default error handling.
 */
package com.example.javaacademy.controller;

import com.example.javaacademy.service.exceptions.CommentNotExistsException;
import com.example.javaacademy.service.exceptions.ImageConvertationException;
import com.example.javaacademy.service.exceptions.ModuleNotExistsException;
import com.example.javaacademy.service.exceptions.ProjectNotExists;
import com.example.javaacademy.service.exceptions.ProjectStatusIsNotExists;
import com.example.javaacademy.service.exceptions.StepNotExistsException;
import com.example.javaacademy.service.exceptions.UserHasNotPermissionException;
import com.example.javaacademy.service.exceptions.VideoNotExistsException;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;

@ControllerAdvice
public class ControllerExceptionHandler {
    @ExceptionHandler(value = {VideoNotExistsException.class,
            ModuleNotExistsException.class,
            CommentNotExistsException.class,
            ProjectNotExists.class,
            ImageConvertationException.class,
            StepNotExistsException.class,
            ProjectStatusIsNotExists.class})
    public ResponseEntity<?> handleException(Exception e) {
        // The body is only the message text; an exception built without a message gives a 400 with
        // no body.
        return new ResponseEntity<>(e.getMessage(), HttpStatus.BAD_REQUEST);
    }

    @ExceptionHandler(value = UserHasNotPermissionException.class)
    public ResponseEntity<?> handleUnauthorized(Exception e) {
        // Unlike the handler above, this one is chosen only by the permission exception type, and
        // answers with 403.
        return new ResponseEntity<>(e.getMessage(), HttpStatus.FORBIDDEN);
    }
}
