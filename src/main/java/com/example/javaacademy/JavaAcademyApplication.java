/*
 * Entry point that starts Spring Boot, which scans this package and everything under it for
 * components and configuration.
 */
package com.example.javaacademy;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.security.servlet.UserDetailsServiceAutoConfiguration;

/**
 * Users come from MongoDB and sign in for a JWT, so Spring's generated in-memory user is left out.
 */
@SpringBootApplication(exclude = UserDetailsServiceAutoConfiguration.class)
public class JavaAcademyApplication {
    public static void main(String[] args) {
        // Builds the application context from this class and the command-line arguments.
        SpringApplication.run(JavaAcademyApplication.class, args);
    }
}
