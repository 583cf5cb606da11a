/*
 * Lists a user's project states, each carrying a Russian display label read through getName.
 */
package com.example.javaacademy.entity.project;

import lombok.Getter;

public enum UserProjectStatus {
    OPEN("Открыт"),
    IN_WORK("В работе"),
    ACCEPT("Принят");

    @Getter
    private final String name;

    UserProjectStatus(String status) {
        this.name = status;
    }
}
