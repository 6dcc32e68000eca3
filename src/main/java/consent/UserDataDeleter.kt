package consent

import com.lorrafen.consent2.unity.DeleteUserDataTask
import io.reactivex.Completable

/** Deletes what a part of the app keeps about the user. */
fun interface UserDataDeleter {
    fun deleteUserData(): Completable

    companion object {
        /** The game's data: Unity is told to delete it (EDeleteUserData). */
        val unity = UserDataDeleter { Completable.fromAction { DeleteUserDataTask().run() } }
    }
}
