/*
 * Handles notifications under /api/v1/notification. Signed-in users fetch and count their own
 * notifications, and MODERATOR or ADMIN callers broadcast a notification to all users. The
 * per-user endpoints resolve the caller from the Authorization header with AuthManager before
 * calling NotificationService. The broadcast uses only the request body.
 */
package com.example.javaacademy.controller;

import com.example.javaacademy.dto.notification.NotificationDto;
import com.example.javaacademy.entity.user.User;
import com.example.javaacademy.service.NotificationService;
import com.example.javaacademy.service.security.AuthManager;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import lombok.AllArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/api/v1/notification")
@Api(tags = "Уведомления")
@AllArgsConstructor
public class NotificationController {
    private static final Logger log = LoggerFactory.getLogger(NotificationController.class);
    private final NotificationService notificationService;
    private final AuthManager authManager;

    @PostMapping
    @ApiOperation("Прочтение и отображение всех уведомлений пользователем (Пользователь)")
    @PreAuthorize("hasRole('USER') or hasRole('MODERATOR') or hasRole('ADMIN')")
    public List<NotificationDto> getAndReadNotifications(@RequestHeader("Authorization") String token) {
        User user = authManager.getUserFromJwt(token);
        return notificationService.getAllNotificationByUser(user);
    }

    @GetMapping("/count")
    @ApiOperation("Количество уведомлений пользователя (Пользователь)")
    @PreAuthorize("hasRole('USER') or hasRole('MODERATOR') or hasRole('ADMIN')")
    public Integer getCountNotifications(@RequestHeader("Authorization") String token) {
        // Resolves the user the same way as the fetch endpoint, so both count and list refer to
        // the same token holder.
        User user = authManager.getUserFromJwt(token);
        // The count is returned as a boxed Integer, serialised as a bare JSON number.
        return notificationService.getCountNotificationsByUser(user);
    }

    @PostMapping("/information")
    @PreAuthorize("hasRole('MODERATOR') or hasRole('ADMIN')")
    @ApiOperation("Создание уведомления для всех пользователей пользователя (АДМИН)")
    public void createNotificationForAllUsers(@RequestBody NotificationDto notificationDto) {
        // No user is resolved here; the role check in PreAuthorize is the only condition on the
        // caller before the body reaches the service.
        notificationService.createNotificationForAllUsers(notificationDto);
    }
}
