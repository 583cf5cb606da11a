/*
 * A role document keyed by one AppUserRoles name; createUser looks these up by name and fails when
 * one is missing.
 */
package com.example.javaacademy.entity.user;

import java.math.BigInteger;

import lombok.Data;
import lombok.NoArgsConstructor;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

@Data
@NoArgsConstructor
@Document("Role")
public class Role {
    @Id
    private BigInteger id;
    private AppUserRoles name;

    public Role(AppUserRoles name) {
        this.name = name;
    }
}
