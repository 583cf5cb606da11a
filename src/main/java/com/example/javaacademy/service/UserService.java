/*
 * Manages user accounts: sign-up, lookup, profile edits, photo upload and password change. Sign-up
 * rejects a taken username or email and turns role names into stored Role documents. It hashes the
 * password with the shared PasswordEncoder and saves the user before handing it on for module
 * setup. Every later change to a user is written straight back through UserRepository.
 */
package com.example.javaacademy.service;

import com.example.javaacademy.dto.profile.NewPasswordDto;
import com.example.javaacademy.dto.profile.ProfileDto;
import com.example.javaacademy.entity.user.AppUserRoles;
import com.example.javaacademy.entity.user.Role;
import com.example.javaacademy.entity.user.User;
import com.example.javaacademy.mapper.ProfileMapper;
import com.example.javaacademy.payload.request.SignupRequest;
import com.example.javaacademy.repository.RoleRepository;
import com.example.javaacademy.repository.UserRepository;
import com.example.javaacademy.service.exceptions.ImageConvertationException;

import java.io.IOException;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;

import org.bson.BsonBinarySubType;
import org.bson.types.Binary;
import org.springframework.http.HttpStatus;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.server.ResponseStatusException;

@Service
@RequiredArgsConstructor
public class UserService {
    private final UserRepository userRepository;
    private final RoleRepository roleRepository;
    private final PasswordEncoder passwordEncoder;
    private final ProfileMapper profileMapper;
    private final UserModuleService userModuleService;

    /**
     * Saves a new user with the asked roles ("admin", "mod", anything else or none is user) and
     * gives the user every module.
     */
    public User createUser(SignupRequest signupRequest) {
        // Username is checked before email, so a request that clashes on both gets the username
        // message.
        if (userRepository.existsByUsername(signupRequest.getUsername())) {
            throw new ResponseStatusException(HttpStatus.BAD_REQUEST, "Имя пользователя уже занято");
        }
        if (userRepository.existsByEmail(signupRequest.getEmail())) {
            throw new ResponseStatusException(HttpStatus.BAD_REQUEST, "Email уже занят");
        }
        // Null or empty roles default to the single name user.
        Set<String> roleNames = signupRequest.getRoles() == null || signupRequest.getRoles().isEmpty()
                ? Set.of("user") : signupRequest.getRoles();
        Set<Role> roles = roleNames.stream()
                .map(name -> switch (name) {
                    case "admin" -> AppUserRoles.ROLE_ADMIN;
                    case "mod" -> AppUserRoles.ROLE_MODERATOR;
                    default -> AppUserRoles.ROLE_USER;
                })
                .map(role -> roleRepository.findByName(role)
                        .orElseThrow(() -> new IllegalStateException("Роль " + role + " не найдена")))
                .collect(Collectors.toSet());

        // Only the BCrypt hash is stored; AuthController later checks sign-in passwords against it
        // with matches.
        User user = new User(signupRequest.getUsername(), signupRequest.getEmail(),
                passwordEncoder.encode(signupRequest.getPassword()));
        user.setRoles(roles);
        user = userRepository.save(user);
        // Comes after the save, so the user passed on is the stored instance returned by save.
        userModuleService.createUserModules(user);
        return user;
    }

    public User getUserByUsername(String username) {
        // A missing username throws NoSuchElementException from orElseThrow.
        return userRepository.findByUsername(username).orElseThrow();
    }

    public void saveProfilePhoto(User user, MultipartFile file) throws ImageConvertationException {
        try {
            // Stores the upload's whole content as generic BSON binary; a read failure is wrapped
            // in ImageConvertationException and the user is not saved.
            user.setProfileImage(new Binary(BsonBinarySubType.BINARY, file.getBytes()));
        } catch (IOException e) {
            throw new ImageConvertationException("Не удалось прочитать изображение", e);
        }
        userRepository.save(user);
    }

    public ProfileDto getUserProfile(User user) {
        return profileMapper.castToDto(user);
    }

    public void updateProfile(User user, ProfileDto profileDto) {
        // Fields are overwritten as given, so a null in the DTO clears the stored value; the DTO's
        // profileImage is ignored here.
        user.setUsername(profileDto.getUsername());
        user.setEmail(profileDto.getEmail());
        user.setTelegram(profileDto.getTelegram());
        userRepository.save(user);
    }

    public void updatePassword(User user, NewPasswordDto newPasswordDto) {
        // Hashed with the same encoder as sign-up, so sign-in's matches keeps working.
        user.setPassword(passwordEncoder.encode(newPasswordDto.getPassword()));
        userRepository.save(user);
    }
}
