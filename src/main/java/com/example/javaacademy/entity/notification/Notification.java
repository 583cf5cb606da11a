/*
 * A message for one user in the Notification collection; NotificationService saves it with isRead
 * false and flips it to true when the user's notifications are listed.
 */
package com.example.javaacademy.entity.notification;

import com.example.javaacademy.entity.user.User;

import java.math.BigInteger;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.DBRef;
import org.springframework.data.mongodb.core.mapping.Document;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
@Document("Notification")
public class Notification {
    @Id
    private BigInteger id;
    @DBRef
    private User user;
    private String text;
    private Boolean isRead;
}
