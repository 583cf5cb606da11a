/*
 * Checks UserModuleService against the seeded demo_admin account, whose fixed data fixes every
 * expected order, percentage and count below. Each test reloads the user, calls the service
 * directly and asserts on the returned DTOs or on the exception it throws. The module order in the
 * first test is the reference order that the open-modules and progress tests rely on. The payment
 * test alone changes state, by paying for a closed module and then checking access.
 */
package com.example.javaacademy;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.example.javaacademy.dto.usermodule.UserModuleDto;
import com.example.javaacademy.dto.usermodule.UserModuleDtoShort;
import com.example.javaacademy.dto.usermodule.UserWayDto;
import com.example.javaacademy.entity.user.User;
import com.example.javaacademy.repository.UserRepository;
import com.example.javaacademy.service.ModuleInfoService;
import com.example.javaacademy.service.UserModuleService;
import com.example.javaacademy.service.exceptions.ModuleNotExistsException;
import com.example.javaacademy.service.exceptions.UserHasNotPermissionException;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The calls with no endpoint, on the seeded demo_admin: core has 3 videos, 2 watched; structures
 * 1 video, watched and paid.
 */
class UserModuleServiceTest extends ApiTest {
    @Autowired
    private UserModuleService userModuleService;
    @Autowired
    private ModuleInfoService moduleInfoService;
    @Autowired
    private UserRepository userRepository;
    private User user;

    /**
     * Runs before every test so that each one starts from the user as it is stored; orElseThrow
     * stops setup at once if the seed has no demo_admin.
     */
    @BeforeEach
    void demoAdmin() {
        user = userRepository.findByUsername("demo_admin").orElseThrow();
    }

    @Test
    void userModulesComeInOrderWithPercentageAndProject() {
        List<UserModuleDtoShort> modules = userModuleService.getUserModules(user);

        assertThat(modules).extracting(UserModuleDtoShort::getName).containsExactly("git", "sql", "jdbc",
                "hibernate", "core", "maven", "lombok", "testing", "generics", "structures", "reflection",
                "spring_core", "spring_boot", "spring_data", "spring_test", "htpp");
        // Index 4 of the order above is core: 2 of its 3 videos watched is 66.7%, shown as "67%".
        UserModuleDtoShort core = modules.get(4);
        assertThat(core.getPercentage()).isEqualTo("67%");
        assertThat(core.getUserProject().getProjectInfo().getName()).isEqualTo("toyota");
        // Index 9 is structures, whose single video is watched, so it is complete.
        assertThat(modules.get(9).getPercentage()).isEqualTo("100%");
        // Index 0 is git, with nothing watched and no project attached, hence 0% and a null
        // project.
        assertThat(modules.get(0).getPercentage()).isEqualTo("0%");
        assertThat(modules.get(0).getUserProject()).isNull();
    }

    @Test
    void openModulesAreTheFreeOnesAndThePaidStructures() {
        // Expects exactly the first ten modules of the full order; reflection and everything after
        // it stays out because demo_admin has not paid for them.
        assertThat(userModuleService.getUserModulesOpen(user)).extracting(UserModuleDtoShort::getName)
                .containsExactly("git", "sql", "jdbc", "hibernate", "core", "maven", "lombok", "testing",
                        "generics", "structures");
    }

    @Test
    void progressGivesLastWatchedNewestFirstProjectStatesAndOpenModules() {
        UserWayDto progress = userModuleService.getUserProgress(user);

        // Only three videos are watched in the seed (two in core, one in structures), so the list
        // holds three even though its getter names five, newest first.
        assertThat(progress.getLastFiveWatchedVideos()).extracting(status -> status.getVideo().getName())
                .containsExactly("hashmap", "variables 2", "variables");
        assertThat(progress.getUserProjectSteps()).hasSize(2)
                .allSatisfy(project -> assertThat(project.getIsFinished()).isFalse())
                .extracting("stepName").contains("Этап №1");
        // Ten matches the open-modules list checked in the previous test.
        assertThat(progress.getUserModulesOpen()).hasSize(10);
    }

    @Test
    void fullModuleGroupsVideosInOrderAndRefusesClosedOrUnknown() throws Exception {
        UserModuleDto core = userModuleService.getUserModuleFull(user, "core");

        assertThat(core.getVideosGroup()).extracting("groupName").containsExactly("variables", "integer");
        // variables holds orders 1 and 2, both watched; integer must then hold core's unwatched
        // third video.
        assertThat(core.getVideosGroup()).extracting("isAllWatched").containsExactly(true, false);
        assertThat(core.getVideosGroup().get(0).getVideos()).extracting(status -> status.getVideo().getOrder())
                .containsExactly(1, 2);
        // This DTO gives the percentage without the "%" sign that the short DTO adds.
        assertThat(core.getPercentage()).isEqualTo("67");
        // reflection exists but is unpaid, while kotlin is not in the seed at all, so the two
        // calls raise different exceptions.
        assertThatThrownBy(() -> userModuleService.getUserModuleFull(user, "reflection"))
                .isInstanceOf(UserHasNotPermissionException.class);
        assertThatThrownBy(() -> userModuleService.getUserModuleFull(user, "kotlin"))
                .isInstanceOf(ModuleNotExistsException.class);
    }

    @Test
    void paymentOpensClosedModule() throws Exception {
        assertThatThrownBy(() -> userModuleService.checkPermissionToModule(user, "reflection"))
                .isInstanceOf(UserHasNotPermissionException.class);

        userModuleService.updateUserModulePaymentOk(user, "reflection");

        // After payment both overloads, by module name and by the ModuleInfo looked up by that
        // name, must return without throwing.
        userModuleService.checkPermissionToModule(user, "reflection");
        userModuleService.checkPermissionToModule(user, moduleInfoService.getModuleInfo("reflection"));
    }
}
