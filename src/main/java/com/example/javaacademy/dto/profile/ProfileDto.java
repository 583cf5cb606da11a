/*
 * A user's editable profile fields plus the stored profile image as raw BSON binary.
 */
package com.example.javaacademy.dto.profile;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.bson.types.Binary;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class ProfileDto {
    private String username;
    private String email;
    private String telegram;
    private Binary profileImage;
}
