package com.example.javaacademy.dto.profile;

import com.fasterxml.jackson.annotation.JsonIgnore;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.Size;

/**
 * The password is never written into JSON output, since Jackson drops a property when its
 * accessors are marked JsonIgnore.
 */
public class NewPasswordDto {
    /**
     * Null or whitespace-only values fail; length must be 6 to 120.
     */
    @NotBlank
    @Size(min = 6, max = 120)
    @JsonIgnore
    private String password;
    @JsonIgnore
    public void setPassword(final String password) {
        this.password = password;
    }

    public String getPassword() {
        return this.password;
    }
    
    public NewPasswordDto(final String password) {
        this.password = password;
    }
}
