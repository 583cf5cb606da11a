/*
 * Notifications per user: all of them, or a count filtered by read flag, which NotificationService
 * calls with false for the unread count.
 */
package com.example.javaacademy.repository;

import com.example.javaacademy.entity.notification.Notification;
import com.example.javaacademy.entity.user.User;

import java.math.BigInteger;
import java.util.List;

import org.springframework.data.mongodb.repository.MongoRepository;

public interface NotificationRepository extends MongoRepository<Notification, BigInteger> {
    List<Notification> findAllByUser(User user);

    long countByUserAndIsRead(User user, Boolean isRead);
}
