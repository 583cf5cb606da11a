/*
 * Lists the review states of a project step, each with a Russian display label returned by
 * getName.
 */
package com.example.javaacademy.entity.project;

import lombok.Getter;

public enum UserProjectStepStatus {
    OPEN("Открыт"),
    WAIT_CHECK("На проверке"),
    ACCEPT("Принят"),
    FIX("Нужны доработки");

    @Getter
    private final String name;

    UserProjectStepStatus(String status) {
        this.name = status;
    }
}
