/*
 * Tests the user project flow, both over the API and directly through ProjectService and
 * UserProjectService. It covers reading a module's project and steps and submitting a step
 * solution with a git URL. An admin check must store status and comments and notify the user, and
 * projects can be created and edited by an admin. Role checks and unknown modules are covered too.
 * coreStepOf reads stored steps straight from the repository to check what the endpoints saved.
 */
package com.example.javaacademy;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.example.javaacademy.entity.project.UserProjectStep;
import com.example.javaacademy.entity.project.UserProjectStepStatus;
import com.example.javaacademy.entity.user.User;
import com.example.javaacademy.repository.UserProjectStepRepository;
import com.example.javaacademy.repository.UserRepository;
import com.example.javaacademy.service.ProjectService;
import com.example.javaacademy.service.UserProjectService;
import com.example.javaacademy.service.exceptions.ProjectNotExists;
import com.example.javaacademy.service.exceptions.StepNotExistsException;
import com.example.javaacademy.service.exceptions.UserHasNotPermissionException;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class ProjectTest extends ApiTest {
    @Autowired
    private UserProjectStepRepository userProjectStepRepository;
    @Autowired
    private ProjectService projectService;
    @Autowired
    private UserProjectService userProjectService;
    @Autowired
    private UserRepository userRepository;

    /**
     * Finds a user's core step whose git URL starts with https, which only a submitted step has.
     * Steps without a URL are skipped, and no match throws NoSuchElementException.
     */
    private UserProjectStep coreStepOf(String username) {
        return userProjectStepRepository.findAll().stream()
                .filter(step -> step.getUser().getUsername().equals(username))
                .filter(step -> step.getModuleInfo().getModule().getName().equals("core"))
                .filter(step -> step.getGitUrl() != null && step.getGitUrl().startsWith("https"))
                .findFirst().orElseThrow();
    }

    @Test
    void userProjectOfModuleGivesProjectAndSteps() throws Exception {
        // The seeded admin's project for core, whose first step is numbered 1.
        JsonNode project = read(as(admin(), get("/api/v1/user-project?moduleName=core")));

        assertThat(project.at("/projectInfo/name").asText()).isEqualTo("toyota");
        assertThat(project.at("/steps/0/step").asInt()).isEqualTo(1);
    }

    @Test
    void oneStepAndAllStepsAreFoundByNumber() throws Exception {
        String token = newUser("alice");

        // A new user's step 1 of core exists and is not closed.
        mockMvc.perform(as(token, get("/api/v1/user-project/step/1?moduleName=core")))
                .andExpect(jsonPath("$.step").value(1))
                .andExpect(jsonPath("$.isClosed").value(false));
        // Without a step number, all steps of core come back; there is one, and its moduleName is
        // the display name rather than the name sent in the request.
        mockMvc.perform(as(token, get("/api/v1/user-project/step?moduleName=core")))
                .andExpect(jsonPath("$.length()").value(1))
                .andExpect(jsonPath("$[0].moduleName").value("Java core"));
    }

    @Test
    void submittedAndCheckedStepIsKeptAndStillFoundAfterProfileChange() throws Exception {
        String token = newUser("alice");
        // Changes only the contact field, keeping username and email, before submitting; the step
        // must still be found under the same user afterwards.
        mockMvc.perform(as(token, post("/api/v1/profile/user-data"))
                        .content(json("username", "alice", "email", "alice@mail.example", "telegram", "@alice")))
                .andExpect(status().isOk());

        // Submitting a git URL for step 1 moves the stored status to WAIT_CHECK.
        mockMvc.perform(as(token, post("/api/v1/user-project/user-step"))
                        .content(json("moduleName", "core", "step", 1, "gitUrl", "https://git.example/alice")))
                .andExpect(status().isOk());
        assertThat(coreStepOf("alice").getUserProjectStepStatus()).isEqualTo(UserProjectStepStatus.WAIT_CHECK);

        // The admin checks the user's step by username, module and step number, setting ACCEPT and
        // one comment.
        mockMvc.perform(as(admin(), post("/api/v1/user-project/check-step"))
                        .content(json("username", "alice", "moduleName", "core", "step", 1,
                                "userProjectStepStatus", "ACCEPT", "comments", List.of("Отлично"))))
                .andExpect(status().isOk());
        UserProjectStep checked = coreStepOf("alice");
        assertThat(checked.getUserProjectStepStatus()).isEqualTo(UserProjectStepStatus.ACCEPT);
        // Teacher comments are stored as objects with a text property.
        assertThat(checked.getTeacherComments()).extracting("text").containsExactly("Отлично");
        // The user also sees the comment on the step through the API.
        mockMvc.perform(as(token, get("/api/v1/user-project/step/1?moduleName=core")))
                .andExpect(jsonPath("$.comments[0].text").value("Отлично"));
        // The check leaves the user one unread notification.
        mockMvc.perform(as(token, get("/api/v1/notification/count"))).andExpect(content().string("1"));
    }

    @Test
    void checkOfAStepWithoutSolutionAnswers400() throws Exception {
        // The seeded admin's step 7 of core is checked with status FIX and no comments, and the
        // server answers 400.
        mockMvc.perform(as(admin(), post("/api/v1/user-project/check-step"))
                        .content(json("username", "demo_admin", "moduleName", "core", "step", 7,
                                "userProjectStepStatus", "FIX", "comments", List.of())))
                .andExpect(status().isBadRequest());
    }

    @Test
    void adminCreatesProjectThatReachesItsModuleAndEditsIt() throws Exception {
        String admin = admin();
        // Creates the generics project with step 1, then adds step 2, renames the project with a
        // PUT and deletes step 1; each call must answer 200.
        mockMvc.perform(as(admin, post("/api/v1/project"))
                        .content(json("moduleName", "generics", "name", "box", "russianName", "Коробка",
                                "description", "generic box",
                                "projectInfoSteps", List.of(Map.of("step", 1, "description", "Этап 1")))))
                .andExpect(status().isOk());
        mockMvc.perform(as(admin, post("/api/v1/project/step"))
                        .content(json("moduleName", "generics", "step", 2, "description", "Этап 2")))
                .andExpect(status().isOk());
        mockMvc.perform(as(admin, put("/api/v1/project"))
                        .content(json("moduleName", "generics", "name", "box2", "russianName", "Коробка 2",
                                "description", "generic box 2")))
                .andExpect(status().isOk());
        mockMvc.perform(as(admin, delete("/api/v1/project/step?moduleName=generics&step=1")))
                .andExpect(status().isOk());

        // The admin sees the new name.
        mockMvc.perform(as(admin, get("/api/v1/user-project?moduleName=generics")))
                .andExpect(jsonPath("$.projectInfo.name").value("box2"));
        // A user signed up after these edits gets the project with step 2 only.
        String alice = newUser("alice");
        mockMvc.perform(as(alice, get("/api/v1/user-project/step?moduleName=generics")))
                .andExpect(jsonPath("$.length()").value(1))
                .andExpect(jsonPath("$[0].step").value(2));
    }

    @Test
    void statusesForModeratorsOnlyAndUnknownModuleAnswers400() throws Exception {
        // content().json compares in lenient mode, so only the four status names are checked and
        // not their order.
        mockMvc.perform(as(admin(), get("/api/v1/project/status-info")))
                .andExpect(content().json("[\"OPEN\",\"WAIT_CHECK\",\"ACCEPT\",\"FIX\"]"));
        String alice = newUser("alice");
        // A user without roles gets 403 on the status list, on project creation and on step
        // checks.
        mockMvc.perform(as(alice, get("/api/v1/project/status-info"))).andExpect(status().isForbidden());
        mockMvc.perform(as(alice, post("/api/v1/project")).content(json("moduleName", "core")))
                .andExpect(status().isForbidden());
        mockMvc.perform(as(alice, post("/api/v1/user-project/check-step")).content(json("username", "alice")))
                .andExpect(status().isForbidden());
        // An unknown module answers 400 with the text from ModuleInfoUtils.getModuleException.
        mockMvc.perform(as(alice, get("/api/v1/user-project?moduleName=kotlin")))
                .andExpect(status().isBadRequest())
                .andExpect(content().string("Модуля kotlin не существует"));
    }

    @Test
    void projectCallsWithoutEndpointFindStepsAndCheckAccess() throws Exception {
        // The service calls below use the seeded admin loaded from the repository and go through
        // no HTTP request.
        User user = userRepository.findByUsername("demo_admin").orElseThrow();

        // The DTO carries the module name core as requested, unlike the display name the step
        // endpoint returns.
        assertThat(projectService.getProjectInfoDto(user, "core").getModuleName()).isEqualTo("core");
        assertThat(projectService.getProjectSteps(user, "core")).hasSize(1);
        assertThat(projectService.getProjectStep(user, "core", 1).getDescription()).isEqualTo("Этап №1");
        assertThat(userProjectService.getUserProjectStep(user, "core", 1).getModuleInfo().getModule().getName())
                .isEqualTo("core");
        // Across all of the admin's steps, the statuses are only the Russian names for open and
        // waiting for check.
        assertThat(userProjectService.getUserProjectSteps(user)).extracting("projectStatus")
                .containsOnly("Открыт", "На проверке");
        // Core has no step 2, so StepNotExistsException is thrown.
        assertThatThrownBy(() -> projectService.getProjectStep(user, "core", 2))
                .isInstanceOf(StepNotExistsException.class);
        // The git module gives ProjectNotExists.
        assertThatThrownBy(() -> projectService.getProjectSteps(user, "git")).isInstanceOf(ProjectNotExists.class);
        // The reflection module gives UserHasNotPermissionException, even for the admin.
        assertThatThrownBy(() -> projectService.getProjectInfoDto(user, "reflection"))
                .isInstanceOf(UserHasNotPermissionException.class);
    }
}
