/*
 * Handles comments on videos under /api/v1/comment for callers holding the USER, MODERATOR or
 * ADMIN role. Creating and deleting resolve the caller from the Authorization header through
 * AuthManager and pass that User on to CommentService. Listing needs only a video id. The checked
 * exceptions these methods declare are turned into HTTP responses by ControllerExceptionHandler:
 * missing video, module or comment gives 400, and missing permission gives 403.
 */
package com.example.javaacademy.controller;

import com.example.javaacademy.dto.comment.CommentDtoRq;
import com.example.javaacademy.entity.user.User;
import com.example.javaacademy.service.CommentService;
import com.example.javaacademy.service.exceptions.CommentNotExistsException;
import com.example.javaacademy.service.exceptions.ModuleNotExistsException;
import com.example.javaacademy.service.exceptions.UserHasNotPermissionException;
import com.example.javaacademy.service.exceptions.VideoNotExistsException;
import com.example.javaacademy.service.security.AuthManager;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.math.BigInteger;
import java.util.List;

import lombok.AllArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpStatus;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/api/v1/comment")
@Api(tags = "Комментарии")
@AllArgsConstructor
public class CommentController {
    private static final Logger log = LoggerFactory.getLogger(CommentController.class);
    private final CommentService commentService;
    /**
     * Turns the raw Authorization header into a User; only the create and delete methods use it.
     */
    private final AuthManager authManager;

    @PostMapping
    @PreAuthorize("hasRole('USER') or hasRole('MODERATOR') or hasRole('ADMIN')")
    @ApiOperation("Создание комментария (Пользователь)")
    public void createComment(@RequestBody CommentDtoRq commentDtoRq,
                              @RequestHeader("Authorization") String token)
            throws UserHasNotPermissionException, ModuleNotExistsException, VideoNotExistsException {
        // The user is resolved before the service call, so the service receives the acting user
        // together with the body. The token string is passed exactly as sent in the header.
        User user = authManager.getUserFromJwt(token);
        commentService.createComment(commentDtoRq, user);
    }

    @GetMapping
    @PreAuthorize("hasRole('USER') or hasRole('MODERATOR') or hasRole('ADMIN')")
    @ApiOperation("Получение комментариев к видео (Пользователь)")
    public List<CommentDtoRq> getCommentsForVideo(@RequestParam BigInteger videoId) {
        // videoId is a required query parameter, so a request without it fails binding before the
        // service is reached. Each comment comes back in the same DTO type used for creation.
        return commentService.getComments(videoId);
    }

    @DeleteMapping("/{commentId}")
    @PreAuthorize("hasRole('USER') or hasRole('MODERATOR') or hasRole('ADMIN')")
    @ResponseStatus(HttpStatus.OK)
    @ApiOperation("Удаление комментария (Пользователь)")
    public void deleteCommentForVideo(@PathVariable BigInteger commentId,
                                      @RequestHeader("Authorization") String token)
            throws CommentNotExistsException, UserHasNotPermissionException {
        User user = authManager.getUserFromJwt(token);
        // A CommentNotExistsException from here becomes 400, and a UserHasNotPermissionException
        // becomes 403, both through ControllerExceptionHandler.
        commentService.deleteComment(commentId, user);
    }
}
