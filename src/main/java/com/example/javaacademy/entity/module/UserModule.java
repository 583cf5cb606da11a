/*
 * Kept in the UserModule collection, with the user, the module and each video status held as eager
 * DBRefs. isOpen is a Boolean, so it can be true, false or null.
 */
package com.example.javaacademy.entity.module;

import com.example.javaacademy.entity.user.User;
import com.example.javaacademy.entity.video.UserVideoStatus;

import java.math.BigInteger;
import java.util.Set;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.DBRef;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * A user's access to a module and the user's video statuses in it; ordered by the module's order.
 */
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
@Document("UserModule")
public class UserModule implements Comparable<UserModule> {
    @Id
    private BigInteger id;
    @DBRef
    private User user;
    @DBRef
    private ModuleInfo module;
    private Boolean isOpen;
    @DBRef
    private Set<UserVideoStatus> videoStatusSet;

    @Override
    public int compareTo(UserModule o) {
        // Compares the linked modules' order values, so sorting puts order 1 before order 3; a
        // missing module or order throws NullPointerException.
        return this.getModule().getOrder().compareTo(o.getModule().getOrder());
    }
}
