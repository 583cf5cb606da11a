/*
 * A MongoDB document in the "User" collection holding one account: login name, email, password, an
 * optional telegram handle, profile image bytes and a set of roles. Validation annotations bound
 * the string fields, and unique indexes stop two documents from sharing a username, email or
 * telegram value. Jackson's @JsonIgnore keeps id, email, password and roles out of JSON, so
 * serialized users expose only username, telegram and profileImage.
 */
package com.example.javaacademy.entity.user;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.math.BigInteger;
import java.util.HashSet;
import java.util.Set;

import javax.validation.constraints.Email;
import javax.validation.constraints.NotBlank;
import javax.validation.constraints.Size;

import org.bson.types.Binary;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.index.Indexed;
import org.springframework.data.mongodb.core.mapping.Document;

@Document("User")
public class User {

    /**
     * Neither constructor sets the id; it stays null until setId is called or Spring Data assigns
     * one when the document is first saved.
     */
    @Id
    @JsonIgnore
    private BigInteger id;

    /**
     * Length 3 to 50; the unique index makes a second save with the same username fail in the
     * database.
     */
    @NotBlank
    @Size(min = 3, max = 50)
    @Indexed(unique = true)
    private String username;

    @NotBlank
    @Size(min = 5, max = 50)
    @Email
    @Indexed(unique = true)
    @JsonIgnore
    private String email;

    /**
     * The 6 to 120 bound applies to whatever string is stored here when validation runs.
     */
    @NotBlank
    @Size(min = 6, max = 120)
    @JsonIgnore
    private String password;

    @Indexed(unique = true)
    private String telegram;

    private Binary profileImage;

    /**
     * Starts as an empty set so getRoles on a new user is never null, unless setRoles is later
     * given null.
     */
    @JsonIgnore
    private Set<Role> roles = new HashSet<>();

    /**
     * Leaves telegram and profileImage null and roles empty.
     */
    public User(String username, String email, String password) {
        this.username = username;
        this.email = email;
        this.password = password;
    }

    public BigInteger getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }

    public String getTelegram() {
        return telegram;
    }

    public Binary getProfileImage() {
        return profileImage;
    }

    /**
     * Returns the held set itself, so adding to it changes this user's roles.
     */
    public Set<Role> getRoles() {
        return roles;
    }

    @JsonIgnore
    public void setId(final BigInteger id) {
        this.id = id;
    }

    public void setUsername(final String username) {
        this.username = username;
    }

    @JsonIgnore
    public void setEmail(final String email) {
        this.email = email;
    }

    @JsonIgnore
    public void setPassword(final String password) {
        this.password = password;
    }

    public void setTelegram(final String telegram) {
        this.telegram = telegram;
    }

    public void setProfileImage(final Binary profileImage) {
        this.profileImage = profileImage;
    }

    @JsonIgnore
    public void setRoles(final Set<Role> roles) {
        this.roles = roles;
    }

    /**
     * A no-argument constructor lets Jackson instantiate the class and then fill fields through
     * setters.
     */
    public User() {
    }
}
