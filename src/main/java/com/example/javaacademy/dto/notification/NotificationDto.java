/*
 * Holds only the text of a notification, in either direction.
 */
package com.example.javaacademy.dto.notification;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class NotificationDto {
    private String text;
}
