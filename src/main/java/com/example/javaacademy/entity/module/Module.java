/*
 * Lists the course modules, each pairing a lowercase key with a display title, some of them in
 * Russian; both values are fixed per constant and read through Lombok getters.
 */
package com.example.javaacademy.entity.module;

import lombok.AllArgsConstructor;
import lombok.Getter;

@AllArgsConstructor
public enum Module {
    CORE("core", "Java core"),
    GENERICS("generics", "Дженерики"),
    STRUCTURES("structures", "Структуры данных + Stream api"),
    GIT("git", "Git"),
    JDBC("jdbc", "Jdbc"),
    SQL("sql", "Sql"),
    HIBERNATE("hibernate", "Hibernate"),

    MAVEN("maven", "Maven"),
    LOMBOK("lombok", "Lombok"),
    TESTING("testing", "Введение в тестирование"),
    REFLECTION("reflection", "Reflection api"),
    SPRING_CORE("spring_core", "Spring context"),
    SPRING_BOOT_WEB("spring_boot", "Spring boot + web"),
    SPRING_DATA("spring_data", "Spring data"),
    SPRING_TEST("spring_test", "Spring test"),
    HTTP("htpp", "Протокол http");

    /**
     * getName() returns this key, not the constant name: SPRING_BOOT_WEB.getName() gives
     * "spring_boot", while name() gives "SPRING_BOOT_WEB".
     */
    @Getter
    private final String name;
    @Getter
    private final String russianName;
}
