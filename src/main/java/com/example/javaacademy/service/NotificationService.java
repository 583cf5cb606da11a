/*
 * Stores notifications and reads them back per user. Each one starts with isRead false, and
 * listing saves the flag as true. The unread count therefore drops to zero for everything a
 * listing has returned.
 */
package com.example.javaacademy.service;

import com.example.javaacademy.dto.notification.NotificationDto;
import com.example.javaacademy.entity.notification.Notification;
import com.example.javaacademy.entity.user.User;
import com.example.javaacademy.repository.NotificationRepository;
import com.example.javaacademy.repository.UserRepository;

import java.util.List;

import lombok.RequiredArgsConstructor;
import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class NotificationService {
    private final NotificationRepository notificationRepository;
    private final UserRepository userRepository;

    public void createNotification(User user, String text) {
        notificationRepository.save(Notification.builder()
                .user(user)
                .text(text)
                .isRead(false)
                .build());
    }

    public void createNotificationForAllUsers(NotificationDto notificationDto) {
        // One save per user, so with 100 users this writes 100 separate notifications.
        userRepository.findAll().forEach(user -> createNotification(user, notificationDto.getText()));
    }

    /**
     * Returns all of the user's notifications and marks them read.
     */
    public List<NotificationDto> getAllNotificationByUser(User user) {
        List<Notification> notifications = notificationRepository.findAllByUser(user);
        notifications.forEach(notification -> notification.setIsRead(true));
        // The read flags are saved before the texts are returned, so a listed notification stops
        // counting as unread even if the response never reaches the user.
        notificationRepository.saveAll(notifications);
        return notifications.stream()
                .map(notification -> new NotificationDto(notification.getText()))
                .toList();
    }

    /**
     * Counts the unread ones.
     */
    public Integer getCountNotificationsByUser(User user) {
        // The long count from the repository is narrowed to int.
        return (int) notificationRepository.countByUserAndIsRead(user, false);
    }
}
