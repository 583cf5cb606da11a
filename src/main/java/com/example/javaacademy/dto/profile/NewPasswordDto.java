/*
 * Holds a new password a user submits, which must be non-blank and 6 to 120 characters once bean
 * validation runs on it.
 */
package com.example.javaacademy.dto.profile;

import com.fasterxml.jackson.annotation.JsonProperty;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.Size;

/**
 * The password is read from JSON input but never written into JSON output.
 */
public class NewPasswordDto {
    @NotBlank
    @Size(min = 6, max = 120)
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    private String password;
    public void setPassword(final String password) {
        this.password = password;
    }

    public String getPassword() {
        return this.password;
    }
    
    /**
     * Lets Jackson build an empty instance and then fill the password through the setter.
     */
    public NewPasswordDto() {
    }

    public NewPasswordDto(final String password) {
        this.password = password;
    }
}
