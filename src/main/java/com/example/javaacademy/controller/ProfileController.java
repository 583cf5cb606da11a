/*
 * Manages the caller's own profile under /api/v1/profile for the USER, MODERATOR and ADMIN roles:
 * uploading a photo, reading the profile, and updating user data or password. Every method first
 * resolves the User from the Authorization header through AuthManager. It then passes that User to
 * UserService with the payload. The account being read or changed is therefore taken from the
 * token, never from the request body or path.
 */
package com.example.javaacademy.controller;

import com.example.javaacademy.dto.profile.NewPasswordDto;
import com.example.javaacademy.dto.profile.ProfileDto;
import com.example.javaacademy.entity.user.User;
import com.example.javaacademy.service.UserService;
import com.example.javaacademy.service.exceptions.ImageConvertationException;
import com.example.javaacademy.service.security.AuthManager;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import lombok.AllArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
@RequestMapping(value = "/api/v1/profile")
@Api(tags = "Профиль")
@AllArgsConstructor
public class ProfileController {
    private static final Logger log = LoggerFactory.getLogger(ProfileController.class);
    private final AuthManager authManager;
    private final UserService userService;

    @PostMapping("/photo")
    @ApiOperation("Загрузка фото профиля (Пользователь)")
    @PreAuthorize("hasRole('USER') or hasRole('MODERATOR') or hasRole('ADMIN')")
    public void savePhoto(@RequestParam MultipartFile file, @RequestHeader("Authorization") String token)
            throws ImageConvertationException {
        User user = authManager.getUserFromJwt(token);
        // An ImageConvertationException thrown while saving is answered with 400 and its message
        // by ControllerExceptionHandler.
        userService.saveProfilePhoto(user, file);
    }

    @GetMapping
    @ApiOperation("Получение профиля (Пользователь)")
    @PreAuthorize("hasRole('USER') or hasRole('MODERATOR') or hasRole('ADMIN')")
    public ProfileDto getUserProfile(@RequestHeader("Authorization") String token) {
        User user = authManager.getUserFromJwt(token);
        // The profile returned is built by UserService from the user the token resolves to.
        return userService.getUserProfile(user);
    }

    @PostMapping("/user-data")
    @ApiOperation("Обновление username, email, telegram профиля (Пользователь)")
    @PreAuthorize("hasRole('USER') or hasRole('MODERATOR') or hasRole('ADMIN')")
    public void updateProfile(@RequestHeader("Authorization") String token, @RequestBody ProfileDto profileDto) {
        User user = authManager.getUserFromJwt(token);
        userService.updateProfile(user, profileDto);
    }

    @PostMapping("/password")
    @ApiOperation("Обновление пароля (Пользователь)")
    @PreAuthorize("hasRole('USER') or hasRole('MODERATOR') or hasRole('ADMIN')")
    public void updatePassword(@RequestHeader("Authorization") String token, @RequestBody NewPasswordDto newPasswordDto) {
        // The user is resolved from the token first, so the new password in NewPasswordDto is
        // applied to that token's account.
        User user = authManager.getUserFromJwt(token);
        userService.updatePassword(user, newPasswordDto);
    }
}
